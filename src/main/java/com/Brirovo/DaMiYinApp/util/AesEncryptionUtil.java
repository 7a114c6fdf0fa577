/*
 * encrypt creates a new Cipher on each call. It turns key and iv into 16-byte blocks with toBlock,
 * encrypts the UTF-8 bytes of the text and Base64-encodes the result. Any exception, including a
 * null argument, is caught and turned into a null return, so callers must check for null.
 */
package com.Brirovo.DaMiYinApp.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密请求参数：AES/CBC/PKCS5Padding，结果Base64(NO_WRAP)。
 * key和iv取字符串的UTF-8字节，不足16字节补0，超过16字节截断。
 */
public class AesEncryptionUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Sixteen bytes is both the AES block size and an AES-128 key length, so one helper can serve
     * the key and the iv.
     */
    private static final int BLOCK_LENGTH = 16;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 加密
     *
     * @param data 明文
     * @param key  密钥
     * @param iv   向量
     * @return Base64密文，加密失败返回null
     */
    public static String encrypt(String data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(toBlock(key), "AES"), new IvParameterSpec(toBlock(iv)));
            // A null data string throws inside the try block, so the caller gets null instead of
            // an exception.
            byte[] encrypted = cipher.doFinal(data.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 字符串的UTF-8字节补0或截断为16字节
     */
    private static byte[] toBlock(String value) {
        byte[] block = new byte[BLOCK_LENGTH];
        // Length is counted in UTF-8 bytes, not characters. For example, "abc" fills 3 bytes and
        // leaves 13 zero bytes, while six three-byte characters make 18 bytes, of which only the
        // first 16 are kept, cutting the sixth character.
        byte[] bytes = value.getBytes(UTF_8);
        System.arraycopy(bytes, 0, block, 0, Math.min(bytes.length, BLOCK_LENGTH));
        return block;
    }
}
