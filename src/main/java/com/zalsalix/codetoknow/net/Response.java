/*
 * Envelope for each server reply: returnNo holds the status code, returnInfo the message, content
 * the typed payload and secure another string. CommonsSubscriber and isSuccess both compare
 * returnNo with Constant.HTTP_SUCCESS.
 */
package com.zalsalix.codetoknow.net;

import com.zalsalix.codetoknow.Constant;

public class Response<T> {
    private T content;
    private String returnNo;
    private String returnInfo;
    private String secure;

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public String getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(String returnInfo) {
        this.returnInfo = returnInfo;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    public String getSecure() {
        return secure;
    }

    public void setSecure(String secure) {
        this.secure = secure;
    }

    /**
     * Throws NullPointerException when returnNo was never set, since equals is called on it.
     */
    public boolean isSuccess(){
        return getReturnNo().equals(Constant.HTTP_SUCCESS);
    }


}
