package com.zalsalix.codetoknow.net;

/**
 * A server reply whose returnNo is not "0000", or a reply that could not be read, carried as an
 * error so that CommonsSubscriber hands its code and message to onFail.
 */
public class CommonsError extends Exception {
    private String code;
    private String msg;

    public CommonsError(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
