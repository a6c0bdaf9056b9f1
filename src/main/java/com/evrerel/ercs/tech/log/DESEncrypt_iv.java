/*
 * Reversible encoding of strings. encrypt turns UTF-8 text into Base64 of the DES/CBC output, and
 * decrypt reverses it. Both get a new Cipher from cipher(mode) built from the same KEY and IV
 * constants, so a value decrypts only with these constants. Because the IV never changes, equal
 * inputs always give equal outputs.
 */
package com.evrerel.ercs.tech.log;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** DES/CBC with a fixed IV; text in UTF-8, cipher text in Base64. A value that cannot be decrypted throws. */
public class DESEncrypt_iv {
    private static final String KEY = "ErcsHwq8";
    private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

    /**
     * A new Cipher is built on every call because a Cipher object holds state between calls;
     * DESKeySpec takes the first 8 bytes of the UTF-8 key.
     */
    private static Cipher cipher(int mode) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, factory.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(IV));
        return cipher;
    }

    public static String encrypt(String text) throws Exception {
        // PKCS5 padding fills the last 8-byte block. For example, 5 bytes of text encrypt to 8
        // bytes, which become 12 Base64 characters.
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the output on one line, and decrypt decodes with the same flag.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        // Malformed Base64, a length that is not a multiple of 8, or bad padding makes decode or
        // doFinal throw instead of returning text.
        byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }
}
