/*
 * Hashes strings with MD5 and encrypts or decrypts them with DES. The DES key is built from the
 * MD5 digest of the key string, turned into a SecretKey through a key factory. Cipher output is
 * encoded with ByteCodec, and decrypt decodes its input with ByteCodec. Each cipher method catches
 * every exception and returns an empty string, so callers cannot tell a failure apart from a real
 * result.
 */
package com.velvotro.browser.library.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class CipherUtils {

    /**
     * Returns null both for null input and when no MD5 digest is available, because the lookup
     * exception is ignored.
     */
    private static byte[] md5(byte[] data) {
        if (data == null) {
            return null;
        }
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
        if (md != null) {
            md.update(data);
            return md.digest();
        }
        return null;
    }

    public static String md5(String data) {
        if (data == null) {
            return "";
        }
        // getBytes uses the platform default charset, so the same text can hash differently under
        // another default charset.
        return ByteCodec.encode(md5(data.getBytes()));
    }

    public static String encrypt(String origin, String key) {

        try {

            // 从原始密匙数据创建DESKeySpec对象
            SecureRandom sr = new SecureRandom();
            // DESKeySpec uses only the first 8 bytes of the 16-byte digest as the key.
            DESKeySpec dks = new DESKeySpec(md5(key.getBytes()));

            //创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);

            //Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");
            //用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);
            //现在，获取数据并加密
            return ByteCodec.encode(cipher.doFinal(origin.getBytes()));
        } catch (Exception e) {
            // A null origin or key also ends up here as an empty string.
            return "";
        }
    }

    /**
     * Needs the same key string that encrypt used; a null argument or undecodable input returns an
     * empty string.
     */
    public static String decrypt(String crypt, String key) {

        try {

            // 从原始密匙数据创建DESKeySpec对象
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(md5(key.getBytes()));

            //创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);

            //Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance("DES");

            //用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, secretKey, sr);

            //现在，获取数据并解密
            byte[] plain = cipher.doFinal(ByteCodec.decode(crypt));
            //这里返回的是字节，编码问题直接决定转成String的可用性
            return new String(plain);
        } catch (Exception e) {

            // Round-trips only when both sides use the same default charset, because encrypt uses
            // getBytes() and this method uses new String().
            return "";
        }
    }

}
