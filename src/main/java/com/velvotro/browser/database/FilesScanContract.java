package com.velvotro.browser.database;

import android.net.Uri;

/**
 * file scan database.
 */
public final class FilesScanContract {

    /** file scan contract uri authority */
    public final static String CONTRACT_URI_AUTHORITY = "com.go.downloader.file.db.filescancontentprovider";

    /**
     * Constants for the ApkList table of the file scan provider.
     */
    public static final class ApkList {

        /**
         * The content URI for this table.
         */
        public static final Uri contentUri =
                Uri.parse("content://" + CONTRACT_URI_AUTHORITY + "/" + ApkList.TABLE_NAME);

        /** Table name */
        public static final String TABLE_NAME = "apk_list";

        /**
         * The name of the column containing the ID of the Apk.
         * <P>Type: INTEGER</P>
         */
        public static final String ID_APK = "_id_apk";

        /**
         * The name of the column telling whether the apk is installed.
         * <P>Type: INTEGER</P>
         */
        public static final String INSTALLED = "installed";

        /**
         * the icon column
         */
        public static final String ICON = "icon";

        /**
         * the size column
         */
        public static final String SIZE = "size";

        /**
         * the date added column
         */
        public static final String DATE_ADDED = "date_add";

        /**
         * the name column
         */
        public static final String NAME = "name";

        /**
         * the path column
         *
         * <p>Type: TEXT</p>
         */
        public static final String PATH = "path";
    }
}
