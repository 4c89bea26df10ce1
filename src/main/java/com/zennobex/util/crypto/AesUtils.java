/*
 * Encrypts text with a password and decrypts it again. Both directions get the same AES key from
 * the password through key(), and decrypt reads back the IV that encrypt put in front.
 */
package com.zennobex.util.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-CBC with the key taken from the password's SHA-256. The result is Base64 of a random
 * 16-byte IV followed by the cipher text.
 */
public final class AesUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String text, String password) {
        try {
            byte[] iv = new byte[16];
            // A fresh random IV on each call makes the same text and password give a different
            // result each time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(password), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // copyOf lengthens the IV to the full size with zeros, and the cipher text then fills
            // from byte 16. A 5-byte text pads to one 16-byte block, giving 32 bytes and 44 Base64
            // characters.
            byte[] out = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Failures are rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Throws IllegalArgumentException for a wrong password or damaged text. */
    public static String decrypt(String encrypted, String password) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(password), new IvParameterSpec(in, 0, 16));
            // The cipher text is everything after the 16 IV bytes. Input shorter than 16 bytes
            // fails in IvParameterSpec and reaches the caller as the IllegalArgumentException
            // below.
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Cannot decrypt", e);
        }
    }

    private static SecretKeySpec key(String password) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
