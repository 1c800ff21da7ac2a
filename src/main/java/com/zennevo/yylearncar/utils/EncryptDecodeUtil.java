/*
 * encrypt turns UTF-8 text into DES ciphertext written as unwrapped Base64, and decrypt reverses
 * it. A stored string reads back only through decrypt with the same key.
 */
package com.zennevo.yylearncar.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5) with a fixed key, Base64 text; used for the strings SharedPreferencesUtil stores.
 */
public class EncryptDecodeUtil {
    /**
     * DES takes exactly 8 key bytes.
     */
    private static final byte[] KEY = {'y', 'y', 'l', 'e', 'a', 'r', 'n', 'c'};

    /** null stays null, so SharedPreferences removes the key. */
    public String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            // Checked failures become unchecked, so callers need no try.
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String value) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            // A value not made by encrypt with this key, e.g. one cut short, fails its padding
            // check and surfaces here as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        // A new Cipher per call keeps both methods free of shared state.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "DES"));
        return cipher;
    }
}
