/*
 * Writes a short text into a temporary file and expects FileMd5Utils to return the uppercase
 * hexadecimal digest of its bytes, then deletes the file and expects an empty string.
 */
package com.vector.update_app.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class FileMd5UtilsTest {

    @Test
    public void hashesTheWholeFileAndGivesEmptyForAMissingOne() throws Exception {
        File file = File.createTempFile("update", ".apk");
        FileOutputStream out = new FileOutputStream(file);
        out.write("hello world".getBytes("UTF-8"));
        out.close();
        assertEquals("5EB63BBBE01EEED093CB22BB8F5ACDC3", FileMd5Utils.getFileMd5(file));
        file.delete();
        assertEquals("", FileMd5Utils.getFileMd5(file));
    }
}
