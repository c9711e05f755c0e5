package com.zalsalix.codetoknow.utils;

import com.google.gson.Gson;
import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.net.CommonsError;

import rx.Observable;
import rx.functions.Func1;

/**
 * Decrypts the server string with EncryptUtils and parses the plain text as one T with Gson.
 */
public class DecryptFunction<T> implements Func1<String, Observable<T>> {
    private Class<T> cls;

    public DecryptFunction(Class<T> cls) {
        this.cls = cls;
    }

    @Override
    public Observable<T> call(String s) {
        try {
            return Observable.just(new Gson().fromJson(EncryptUtils.decryptObject(s), cls));
        } catch (Exception e) {
            return Observable.error(new CommonsError(Constant.SYSTEM_ERROR_CODE, "" + e.getMessage()));
        }
    }
}
