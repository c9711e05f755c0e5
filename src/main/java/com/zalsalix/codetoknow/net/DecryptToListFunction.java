/*
 * Turns an encrypted string reply into an Observable of a typed list. It decrypts the string with
 * EncryptUtils, then parses the text with Gson as a List of the class passed to the constructor. A
 * decryption failure becomes an error Observable carrying a CommonsError with
 * Constant.SYSTEM_ERROR_CODE.
 */
package com.zalsalix.codetoknow.net;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.utils.EncryptUtils;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DecryptToListFunction<T> implements Func1<String, Observable<List<T>>> {
    private Class<?> cls;

    public DecryptToListFunction(Class<T> cls) {
        this.cls = cls;
    }

    @Override
    public Observable<List<T>> call(String s) {
        // 解密相应的对象类型
        String content = null;
        try {
            content = EncryptUtils.decryptObject(s);
        } catch (Exception e) {
            e.printStackTrace();
            return Observable.error(new CommonsError(Constant.SYSTEM_ERROR_CODE,"" + e.getMessage()));
        }
        // The parameterized List type built from cls gives Gson the element class; Gson parse
        // errors are not caught here and leave call as exceptions.
        return Observable.just(new Gson().<List<T>>fromJson(content, $Gson$Types.newParameterizedTypeWithOwner(null, List.class, cls)));
    }
}
