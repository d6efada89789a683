package com.velvotro.browser.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The language data file in assets, copied to the files folder on first use.
 */
public final class AssetFileUtils {

    private AssetFileUtils() {
    }

    /**
     * "language_<code>.json", e.g. language_en.json.
     */
    public static String getLanguageFileName(String language) {
        return "language_" + language + ".json";
    }

    public static void copyAsset(Context context, String name, File target) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            FileUtils.writeStream(in, target);
        } finally {
            in.close();
        }
    }

    /**
     * The file's bytes; empty when it can't be read.
     */
    public static byte[] readBytes(File file) {
        byte[] data = FileUtils.readBytes(file);
        return data == null ? new byte[0] : data;
    }
}
