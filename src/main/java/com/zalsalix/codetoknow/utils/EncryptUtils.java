/*
 * encryptObject turns UTF-8 text into Base64 ciphertext and decryptObject reverses it. Both build
 * a fresh cipher from the fixed key and IV, so the same plain text always yields the same
 * ciphertext.
 */
package com.zalsalix.codetoknow.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's one symmetric scheme: AES/CBC/PKCS5Padding with the shared key, Base64 text.
 * Encrypted request bodies and encrypted reply contents both use it.
 */
public class EncryptUtils {
    private static final byte[] KEY = "zalsalix.c2know!".getBytes();
    private static final byte[] IV = "c2know.zalsalix!".getBytes();

    public static String encryptObject(String plain) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8"));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // This method declares no checked exception, so any failure is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Bad Base64, a wrong length or bad padding throws here. Callers such as DecryptFunction turn
     * that into an error result.
     */
    public static String decryptObject(String encrypted) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        return new String(bytes, "UTF-8");
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
