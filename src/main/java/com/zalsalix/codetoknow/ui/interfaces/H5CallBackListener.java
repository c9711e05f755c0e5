/*
 * Callbacks for close, go back with a score, share and pay, plus three action-name constants.
 */
package com.zalsalix.codetoknow.ui.interfaces;

public interface H5CallBackListener {

    String GETINFO = "getInfo";
    String GOTOPAY = "goToPay";
    String GOBACK = "goBack";
    void closeGame();

    void goBack(String score);

    void shareBtn();

    void goToPay();

}
