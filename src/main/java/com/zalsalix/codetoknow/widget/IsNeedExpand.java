/*
 * Receives true when the text has more lines than the collapsed limit.
 */
package com.zalsalix.codetoknow.widget;

public interface IsNeedExpand {
    void isNeed(boolean isNeed);
}
