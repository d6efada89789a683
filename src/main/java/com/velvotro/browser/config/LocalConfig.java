/*
 * Holds optional key=value settings, loaded from the config file under the sniffer folder of the
 * storage root into one shared Properties table.
 */
package com.velvotro.browser.config;

import com.velvotro.browser.manager.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Local overrides read from the "config" file in the sniffer config folder, as key=value lines.
 */
public final class LocalConfig {

    public static String rootPath = StoragePaths.getStorageRoot() + File.separator + "sniffer"
            + File.separator + "sniffer_config";

    private static final Properties values = new Properties();

    private LocalConfig() {
    }

    public static void load() {
        InputStream in = null;
        try {
            in = new FileInputStream(new File(rootPath, "config"));
            // A missing or unreadable file leaves the table as it was; a repeated load adds keys
            // and overwrites those already present.
            values.load(in);
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
