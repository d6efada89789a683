/*
 * Decodes base-64 text held in a byte array into raw bytes, which it writes to an OutputStream.
 * The constructor fills a reverse lookup table from the alphabet. decode then reads four digits at
 * a time through that table, skipping spaces, tabs and line breaks between digits. It handles the
 * last four characters separately, so a padded final group yields one or two bytes instead of
 * three, and it returns the number of bytes it wrote.
 */
package com.velvotro.browser.download_refactor.util;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64Decoder {

    // The base-64 digits, indexed by their 6-bit value.
    protected final byte alphabet[] = {(byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E',
        (byte) 'F', (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L',
        (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S',
        (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z',
        (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g',
        (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n',
        (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u',
        (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1',
        (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8',
        (byte) '9', (byte) '+', (byte) '/'};

    // Padding byte.
    protected byte padding = (byte) '=';

    // Maps bytes to their value in the alphabet (i.e., the reverse mapping).
    protected final byte decodeTable[] = new byte[128];

    public Base64Decoder() {
        buildDecodeTable();
    }

    /**
     * Bytes outside the alphabet, including the padding '=', keep the default 0 in the table, so
     * they decode as the value of 'A'.
     */
    private void buildDecodeTable() {
        for (int i = 0; i < alphabet.length; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }
    }

    /**
     * Only the first length bytes are read, and trailing whitespace among them is trimmed before
     * the final group is located.
     */
    public final int decode(byte[] bytes, int length, OutputStream os) throws IOException {
        int numBytes = length;
        while (numBytes > 0 && isWhitespace((char) bytes[numBytes - 1])) {
            numBytes--;
        }
        // end is where the final four-character group starts: the loop decodes every group before
        // it, and the tail code below handles that last group.
        int pos = 0, end = numBytes - 4;
        int i = skipWhitespace(bytes, pos, end);


        for (; i < end; i = skipWhitespace(bytes, i + 1, end)) {
            byte b1 = decodeTable[bytes[i]];
            i = skipWhitespace(bytes, i + 1, end);
            byte b2 = decodeTable[bytes[i]];
            i = skipWhitespace(bytes, i + 1, end);
            byte b3 = decodeTable[bytes[i]];
            i = skipWhitespace(bytes, i + 1, end);
            byte b4 = decodeTable[bytes[i]];

            // OutputStream.write keeps only the low 8 bits, so high bits left by the shifts drop
            // out; for "TWFu" the digits 19, 22, 5, 46 give 77, 353 and 366, written as 77, 97 and
            // 110, i.e. "Man".
            os.write((b1 << 2) | (b2 >> 4));
            os.write((b2 << 4) | (b3 >> 2));
            os.write((b3 << 6) | b4);

            pos += 3;
        }

        char c1  = (char) bytes[end];
        char c2  = (char) bytes[numBytes - 3];
        char c3  = (char) bytes[numBytes - 2];
        char c4  = (char) bytes[numBytes - 1];

        // A '=' in the third position means the group carries one byte, and in the fourth position
        // two; for "TWE=" the output is 77 and 97, i.e. "Ma", and the count grows by 2.
        if (c3 == padding) {
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];

            os.write((b1 << 2) | (b2 >> 4));

            pos += 1;
        } else if (c4 == padding) {
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];

            os.write((b1 << 2) | (b2 >> 4));
            os.write((b2 << 4) | (b3 >> 2));

            pos += 2;
        } else {
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            byte b4 = decodeTable[c4];

            os.write((b1 << 2) | (b2 >> 4));
            os.write((b2 << 4) | (b3 >> 2));
            os.write(b4 | (b3 << 6));

            pos += 3;
        }

        return pos;
    }

    private static int skipWhitespace(byte[] bytes, int pos, int end) {
        while (pos < end && isWhitespace((char) bytes[pos])) {
            pos++;
        }
        return pos;
    }

    private static boolean isWhitespace(char ch) {
        return ch == '\n' || ch == '\r' || ch == '\t' || ch == ' ';
    }
}
