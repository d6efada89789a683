/*
 * Computes the MD5 of a file's contents as an uppercase hex string. It memory-maps the whole file
 * read-only and feeds the mapped buffer to MessageDigest in one update call. It then converts the
 * 16-byte digest to text with a private hex helper. A missing file, or any I/O or algorithm error,
 * yields an empty string instead of an exception.
 */
package com.vector.update_app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取文件MD5结果
 */

public final class FileMd5Utils {

    public static String getFileMd5(File file) {
        // A missing file returns at once, without opening a stream.
        if (!file.exists()){
            return "";
        }

        String md5Str = "";
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            FileChannel channel = in.getChannel();
            // One mapping covers the whole file, and FileChannel.map accepts at most
            // Integer.MAX_VALUE bytes.
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(buffer);
            byte[] digest = messageDigest.digest();
            md5Str = bytesToHex(digest);
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    // Closing the stream also closes the channel obtained from it.
                    in.close();
                } catch (IOException e) {
                    //ignore exception close
                }
            }
        }
        return md5Str;
    }

    /**
     * converts byte array to String in hex form.
     * @param bytes byte array to be converted
     * @return String in hex form
     */
    private static String bytesToHex(byte[] bytes) {

         final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        // Each byte becomes two characters, so an MD5 digest of 16 bytes gives 32 characters.
        char[] chars = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; ++i) {
            // The byte is promoted to a sign-extended int, so the mask is needed; for example, -89
            // becomes 0xFFFFFFA7, >>> 4 gives 0x0FFFFFFA, and & 0xF gives 0xA, so the characters
            // are 'A' and then '7'.
            chars[2*i] = HEX_DIGITS[(bytes[i] >>> 4) & 0xF];
            chars[2*i+1] = HEX_DIGITS[bytes[i] & 0xF];
        }

        return new String(chars);
    }
}
