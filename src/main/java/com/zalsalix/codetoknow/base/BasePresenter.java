/*
 * Contract for presenters: start begins a presenter's work.
 */
package com.zalsalix.codetoknow.base;

public interface BasePresenter {

    /**
     * 开始
     */
    void start();
}
