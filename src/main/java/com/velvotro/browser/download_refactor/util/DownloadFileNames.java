/*
 * Derives a download file name from the Content-Disposition header, then the URL's last path
 * segment, then a timestamped fallback, in that order. buildFileName adds an extension from the
 * MIME type when the name has no dot, limits the base name to 119 characters, and runs the result
 * through sanitizeFileName, which replaces characters not allowed in file names.
 */
package com.velvotro.browser.download_refactor.util;

import android.webkit.MimeTypeMap;

import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Filename derivation from URL/headers/mime.
 */
public final class DownloadFileNames {
    private static final Pattern SOCIAL_URL_PATTERN = Pattern
            .compile("\\S*(www\\.pinterest\\.com|www\\.tumblr\\.com|imgur\\.com|instagram\\.com)\\S*");

    public static String buildFileName(String originalUrl, String contentDisposition, String mineType) {
        String filename = null;
        String extension = null;
        //filename
        if (contentDisposition != null) {
            String value = parseDispositionFileName(contentDisposition);
            if (value != null) {
                // Keeps only the text after the last '/', so a header name "dir/a.txt" becomes
                // "a.txt".
                int start = value.lastIndexOf('/') + 1;
                if (start > 0) {
                    value = value.substring(start);
                }
                filename = value;
            }
        }
        if (filename == null && originalUrl != null) {
            String cpUrl = originalUrl;
            try{
                cpUrl = URLDecoder.decode(cpUrl,"UTF-8");
            }catch (Exception e){
                //ignore
            }
            // strip off query parameters
            if (cpUrl != null) {
                int queryPosition = cpUrl.indexOf('?');
                // A query or fragment is cut only when its marker comes after the first character;
                // a URL that fails to decode is used raw.
                if(queryPosition > 0){
                    cpUrl = cpUrl.substring(0,queryPosition);
                }
                //strip off fragments
                int fragmentPosition = cpUrl.indexOf('#');
                if(fragmentPosition > 0){
                    cpUrl = cpUrl.substring(0,fragmentPosition);
                }

                // A URL ending in '/' or containing no '/' yields no name here and falls through
                // to the timestamp fallback.
                if (!cpUrl.endsWith("/")) {
                    int start = cpUrl.lastIndexOf('/') + 1;
                    if (start > 0) {
                        int lastdot = -1;
                        String fn = cpUrl.substring(start);
                        lastdot = fn.lastIndexOf(".");
                        String ext = "";
                        if(lastdot > 0){
                            ext = fn.substring(lastdot);
                            fn = fn.substring(0,lastdot);
                        }
                        // A millisecond timestamp goes before the extension, so the same URL gives
                        // a new name each time: "photo.jpg" becomes "photo_<millis>.jpg".
                        filename = fn + "_" + System.currentTimeMillis() + ext;
                    }
                }
            }
        }
        if (filename == null) {
            filename = "downloadfile_" + System.currentTimeMillis();
        }

        //extension
        int dotIndex = filename.indexOf('.');
        if (dotIndex < 0) {
            if (mineType != null) {
                MimeTypeMap mtm = MimeTypeMap.getSingleton();
                extension = mtm.getExtensionFromMimeType(mineType);
                if (extension != null) {
                    extension = "." + extension;
                }
            }
            if (extension == null) {
                // When MimeTypeMap knows no extension, text/html maps to ".html", any other text/
                // type to ".txt", and anything else, including a null type, to ".bin".
                if (mineType != null && mineType.toLowerCase().startsWith("text/")) {
                    if (mineType.equalsIgnoreCase("text/html")) {
                        extension = ".html";
                    } else {
                        extension = ".txt";
                    }
                } else {
                    extension = ".bin";
                }
            }
        }else{
            if(dotIndex > 0){
                String ext = filename.substring(dotIndex);
                // Removes the text from the first '&' after the first dot to the end, e.g.
                // "img.jpg&w=2" becomes "img.jpg".
                if(ext.contains("&")){
                    filename = filename.replace(ext.substring(ext.indexOf('&')),"");
                }
            }
            extension = "";
        }

        if (filename.length() > 120) {
            int lastDot = filename.lastIndexOf('.');
            // Only a name with a dot keeps its suffix: a 130-character name ending in ".jpeg"
            // becomes its first 114 characters plus ".jpeg", 119 in all. A dotless name is cut to
            // 119 before the derived extension is added.
            String tail = (extension.isEmpty() && lastDot > 0 && filename.length() - lastDot < 119) ? filename.substring(lastDot) : "";
            filename = filename.substring(0,119 - tail.length()) + tail;
        }
        filename += extension;

        return sanitizeFileName(filename);
    }

    /**
     * Replaces control characters (0–31 and 127) and " * / : < > ? \ | with '_', and collapses
     * each run of them into one '_': "a<>b" becomes "a_b".
     */
    private static String sanitizeFileName(String fileName) {
        StringBuffer newName = new StringBuffer();
        boolean lastWasReplace = false;
        for (int i = 0; i < fileName.length(); i++) {
            char ch = fileName.charAt(i);
            boolean remove = ch >= 0 && ch <= 31 || ch == 34 || ch == 42 || ch == 47 || ch == 58 || ch == 60 || ch == 62 || ch == 63 || ch == 92 || ch == 124 || ch == 127;
            if (remove) {
                if (!lastWasReplace) {
                    newName.append('_');
                    lastWasReplace = true;
                }
            } else {
                newName.append(ch);
                lastWasReplace = false;
            }
        }
        return newName.toString();
    }


    // Parse the Content-Disposition HTTP Header.
    // This header provides a filename for content that is going to be
    // downloaded to the file system.
    public static String parseDispositionFileName(String contentDisposition) {
        // Returns null when no parameter key starts with "filename". When several do, the last
        // wins, so a filename* listed after filename takes precedence.
        String fileName = null;

        String[] fragments = contentDisposition.split(";");
        for(String fragment : fragments){
            String[] kv = fragment.split("=", 2);
            if(kv.length == 2){
                String key = kv[0].trim().toLowerCase();

                if(key.startsWith("filename")){
                    fileName = kv[1].trim().replaceFirst("UTF-8","").replaceAll("\"","");
                    if(key.equals("filename*")){
                        // An extended value has the form charset'language'text, e.g.
                        // UTF-8''b%20c.txt decodes to "b c.txt". With fewer than three parts, the
                        // quote-stripped value from above is kept.
                        String[] parts = kv[1].trim().replaceAll("\"","").split("'", 3);
                        if(parts.length == 3){
                            try{
                                // '+' is escaped first so URLDecoder keeps it instead of turning
                                // it into a space. An empty charset defaults to UTF-8, and a
                                // decoding failure keeps the still-encoded text.
                                fileName = URLDecoder.decode(parts[2].replace("+","%2B"), parts[0].isEmpty() ? "UTF-8" : parts[0]);
                            }catch (Exception e){
                                fileName = parts[2];
                            }
                        }
                    }
                }
            }
        }

        return fileName;
    }
}
