/*
 * Encrypts and decrypts strings with DESede (Triple DES) and carries the ciphertext as Base64
 * text. The default key comes once from SecretKeyProvider into a static field. padKey forces any
 * supplied key to the 24 characters that DESede key material needs, by truncating it or by
 * prefixing it with the head of the default key. desEncrypt and desDecrypt print and swallow
 * exceptions and return null, so decryptWithKey returns null on failure.
 */
package com.zalveno.frame.util;

import android.annotation.SuppressLint;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * 描述: DES加密解密
 */
public class DesCipher {

    /**
     * Built once when the class loads; padKey also uses it as filler, so for short keys it must
     * have at least 24 minus the key length characters.
     */
    static String key = SecretKeyProvider.buildKey();

    public static byte[] encodeBase64(final byte[] origin) {
        return new Base64().encode(origin);
    }

    public static byte[] decodeBase64(final byte[] origin) {
        return new Base64().decode(origin);
    }

    public static String encryptDefault(String s) {

        return encryptWithKey(s, key);
    }

    public static String decryptDefault(String s) {
        return decryptWithKey(s, key);
    }

    /**
     * 默认支持24位KEY,不够24位则自动填充,超出则进行截取
     */
    public static String padKey(String sKey) {
        String str = key;
        // Concatenation turns a null key into the four-char text null instead of throwing.
        String s = "" + sKey;
        if (s.length() > 24) {
            s = s.substring(0, 24);
        }
        if (s.length() < 24) {
            // Example: a 10-char key takes the first 14 chars of the default key as prefix, giving
            // 24.
            str = str.substring(0, 24 - s.length());
            s = str + s;
        }
        return s;
    }

    public static String encryptWithKey(final String data, final String key) {
        // getBytes uses the default charset, so 24 chars give 24 key bytes only when each is a
        // single-byte character.
        return new String(encodeBase64(desEncrypt(padKey(key).getBytes(), data.getBytes())));
    }

    public static String decryptWithKey(final String data, final String key) {
        byte[] plain = desDecrypt(padKey(key).getBytes(), decodeBase64(data.getBytes()));
        return plain == null ? null : new String(plain);
    }

    @SuppressLint("TrulyRandom")
    public static byte[] desEncrypt(final byte[] key, final byte[] data) {
        try {
            final SecretKeySpec Key = new SecretKeySpec(key, "DESede");
            // The bare name DESede takes the provider's default mode and padding, so encryption
            // and decryption must run with the same defaults.
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, Key);
            return cipher.doFinal(data);
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (final NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static byte[] desDecrypt(final byte[] key, final byte[] data) {
        try {
            final SecretKeySpec Key = new SecretKeySpec(key, "DESede");
            final Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, Key);

            return cipher.doFinal(data);
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (final NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
