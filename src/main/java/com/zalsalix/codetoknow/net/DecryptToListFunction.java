package com.zalsalix.codetoknow.net;

import com.zalsalix.codetoknow.utils.EncryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Decrypts the server string with EncryptUtils, parses the plain text as a JSON list with Gson,
 * and emits it as one item.
 */
public class DecryptToListFunction<T> implements Func1<String, Observable<List<T>>> {
    private Class<?> cls;

    @Override
    public Observable<List<T>> call(String s) {
        // 解密相应的对象类型
        String content = null;
        try {
            content = EncryptUtils.decryptObject(s);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                throw new CommonsError("-9999","" + e.getMessage());
            } catch (CommonsError commonsError) {
                commonsError.printStackTrace();
            }
        }
        return Observable.just(new Gson().fromJson(content,new TypeToken<List<T>>(){}.getType()));
    }
}
