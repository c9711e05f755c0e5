package com.zalsalix.codetoknow.net;

import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ExclusionStrategy;
import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.request.RequestBodyEncrypt;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Builds the API on Constant.BASE_URL and unwraps its Response envelopes.
 */
public class RequestUtils {

    /**
     * Shared with the pay service: it signs the query of every pay call (see getUrlCode).
     */
    public static final String SIGN_TOKEN = "codetoknow";

    /**
     * An encrypted body goes out as its encrypted content only; the plain fields of its
     * subclasses stay on the phone.
     */
    private static final Gson GSON = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return RequestBodyEncrypt.class.isAssignableFrom(f.getDeclaringClass())
                    && f.getDeclaringClass() != RequestBodyEncrypt.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private static API api;
    private static String apiBaseUrl;

    /**
     * One API (and one HTTP client) while Constant.BASE_URL stays the same.
     */
    public static synchronized API createApi() {
        if (api == null || !Constant.BASE_URL.equals(apiBaseUrl)) {
            apiBaseUrl = Constant.BASE_URL;
            api = new Retrofit.Builder()
                    .baseUrl(apiBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(API.class);
        }
        return api;
    }

    /**
     * The pay paths start with "/", so they take the same host as the other calls.
     */
    public static API createPayApi() {
        return createApi();
    }

    /**
     * signature, echostr, timestamp and nonce for a pay call: the signature is the SHA-1 of
     * SIGN_TOKEN, timestamp and nonce sorted and joined.
     */
    public static String[] getUrlCode() {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String echostr = UUID.randomUUID().toString().replace("-", "");
        return new String[]{sign(timestamp, nonce), echostr, timestamp, nonce};
    }

    public static String sign(String timestamp, String nonce) {
        String[] parts = {SIGN_TOKEN, timestamp, nonce};
        Arrays.sort(parts);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((parts[0] + parts[1] + parts[2]).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the call on io and delivers on the main thread. A "0000" reply hands on its content;
     * any other code becomes a CommonsError(code, info), so the subscriber's onFail runs.
     */
    public static <T> Observable.Transformer<Response<T>, T> handleResult() {
        return new Observable.Transformer<Response<T>, T>() {
            @Override
            public Observable<T> call(Observable<Response<T>> observable) {
                return observable.flatMap(new Func1<Response<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(Response<T> response) {
                        if (Constant.HTTP_SUCCESS.equals(response.getReturnNo())) {
                            return Observable.just(response.getContent());
                        }
                        return Observable.error(new CommonsError(response.getReturnNo(), response.getReturnInfo()));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
