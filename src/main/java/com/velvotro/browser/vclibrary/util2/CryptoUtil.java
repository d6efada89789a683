/*
 * Encrypts a string with a password. The password's MD5 splits into a key half and a check half,
 * and a 4-character random salt varies the RC4 key on every call. The GBK-encoded payload with a
 * checksum prefix is RC4-encrypted, then passed through ByteCodec. The private helpers exist only
 * to feed encrypt.
 */
package com.velvotro.browser.vclibrary.util2;

import com.velvotro.browser.library.util.ByteCodec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class CryptoUtil {


    /**
     * Clamped substring taking a start and a length. A negative start shortens the length by that
     * amount from index 0, so ("abcdef", -2, 3) gives "a". A length past the end is cut, so
     * ("abc", 1, 5) gives "bc", and a start past the end gives "".
     */
    private static String subStr(String str, int i, int i2) {
        if (i < 0) {
            int i3 = i2 + i;
            if (i3 <= 0) {
                return "";
            }
            i2 = i3;
            i = 0;
        } else if (i > str.length()) {
            return "";
        }
        if (str.length() - i < i2) {
            i2 = str.length() - i;
        }
        return str.substring(i, i2 + i);
    }


    public static String encrypt(String data, String pass) {
        if (data == null || pass == null) {
            return "";
        }
        try {
            String passHash = md5Hex(pass);
            String keyHash = md5Hex(subStr(passHash, 0, 16));
            String checkHash = md5Hex(subStr(passHash, 16, 16));
            String salt = "";
            char[] charArray = "abcdefghjklmnopqrstuvwxyz0123456789".toCharArray();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 4; i++) {
                salt = salt + charArray[Math.abs(random.nextInt(35))];
            }
            // The RC4 key is 64 hex characters and changes with the salt, which is why the salt is
            // emitted in clear as the prefix.
            String str = keyHash + md5Hex(keyHash + salt);
            // Plaintext layout: ten '0' characters, the first 16 hex digits of MD5(data +
            // checkHash), then the data itself.
            String str2 = ("0000000000" + subStr(md5Hex(data + checkHash), 0, 16)) + data;
            // output: 4-char random salt followed by the encoded RC4 ciphertext
            return salt + ByteCodec.encode(rc4Crypt(str2.getBytes("GBK"), str));
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * RC4: the first two loops build and key-schedule the 256-byte state, and the third generates
     * one keystream byte per input byte and XORs it in, so the same call encrypts and decrypts.
     */
    private static byte[] rc4Crypt(byte[] data, String key) {
        if (data == null || key == null) {
            return null;
        }
        byte[] bytes_data = new byte[data.length];
        byte[] bytes_key = key.getBytes();
        byte[] bytes_s = new byte[256];
        int num = 0;
        int num1 = 0;
        int num2 = 0;
        int num3 = 0;
        for (int i = 0; i < 256; i++) {
            bytes_s[i] = (byte) i;
        }

        for (int i = 0; i < 256; i++) {
            num = (num + toUnsigned(bytes_s[i]) + bytes_key[i % bytes_key.length]) % 256;
            byte temp = bytes_s[i];
            bytes_s[i] = bytes_s[num];
            bytes_s[num] = temp;
        }

        for (int i = 0; i < data.length; i++) {
            num1 = (num1 + 1) % 256;
            num2 = (num2 + toUnsigned(bytes_s[num1])) % 256;
            byte temp = bytes_s[num1];
            bytes_s[num1] = bytes_s[num2];
            bytes_s[num2] = temp;
            num3 = toUnsigned(bytes_s[(toUnsigned(bytes_s[num1]) + toUnsigned(bytes_s[num2])) % 256]);
            bytes_data[i] = (byte) ((data[i]) ^ num3);
        }
        return bytes_data;
    }

    /**
     * Lowercase hex MD5 of the platform-default encoding of the string, two digits per byte, so
     * byte 0x0a gives "0a".
     */
    private static String md5Hex(String str) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes());
            for (int i = 0; i < bytes.length; i++) {
                String hexString = Integer.toHexString(bytes[i] & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                stringBuffer.append(hexString);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            return stringBuffer.toString();
        }
    }

    /**
     * Maps a signed byte to 0..255, so -1 becomes 255.
     */
    private static int toUnsigned(byte b) {
        return ((0 + b) + 256) % 256;
    }


}
