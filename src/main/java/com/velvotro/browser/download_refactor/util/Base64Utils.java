/*
 * Decodes a whole byte array of base-64 text into a new array by running Base64Decoder into an
 * in-memory stream, and rethrows any IOException as an unchecked exception.
 */
package com.velvotro.browser.download_refactor.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base64Utils {

    public static byte[] decode(byte[] bytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Base64Decoder decoder = new Base64Decoder();
        try {
            decoder.decode(bytes, bytes.length, baos);
        } catch (IOException e) {
            throw new RuntimeException("exception decoding base64 string: " + e);
        }
        return baos.toByteArray();
    }
}
