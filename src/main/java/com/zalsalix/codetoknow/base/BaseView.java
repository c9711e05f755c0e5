/*
 * Contract for views in a view-presenter pair, holding a presenter of type T.
 */
package com.zalsalix.codetoknow.base;

import android.content.Context;

public interface BaseView<T> {

    void setPresenter(T presenter);

    Context getBaseContext();
}
