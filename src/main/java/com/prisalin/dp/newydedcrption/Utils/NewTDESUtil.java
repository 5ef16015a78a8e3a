/*
 * Triple-DES in ECB mode with PKCS5 padding. Keys are derived from string bytes, and ciphertext is
 * carried as Base64 text.
 */
package com.prisalin.dp.newydedcrption.Utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class NewTDESUtil {

    /**
     * 解密
     */
    public static String decrypt(String key, String text) throws Exception {
        // The key string's default-charset bytes must be at least 24 long. DESedeKeySpec uses the
        // first 24 and rejects shorter keys.
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");
        SecretKey deskey = skf.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, deskey);

        byte[] result = cipher.doFinal(Base64.decode(text.getBytes(),Base64.DEFAULT));

        // The plaintext is decoded as UTF-8, matching encrypt's encoding.
        String resl = new String(result, "utf-8");

        return resl;
    }

    /**
     * 加密
     */
    public static String encrypt(String key, String text) throws Exception {

        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");
        SecretKey deskey = skf.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, deskey);
        byte[] result = cipher.doFinal(text.getBytes("utf-8"));
        // Base64.DEFAULT output contains line breaks.
        return new String(Base64.encode(result,Base64.DEFAULT));
    }
}
