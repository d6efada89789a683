/*
 * Appends one JSON entry to an encrypted file. It reads and decrypts the current text, builds or
 * parses a root object with header fields and a "content" array, adds the entry, then encrypts and
 * overwrites the whole file.
 */
package com.velvotro.browser.utils;

import android.text.TextUtils;

import com.velvotro.browser.library.util.CipherUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonFileAppender implements Runnable {
  final File file;
  final String fileName;
  final String language;
  final String area;
  final JSONObject entry;

  JsonFileAppender(File file, String fileName, String language, String area, JSONObject entry) {
    this.file = file;
    this.fileName = fileName;
    this.language = language;
    this.area = area;
    this.entry = entry;
  }

  @Override
  public final void run() {
    try {
      String content = FileUtils.readFile(this.file.toString());
      // The same key string is used here and in encrypt below, so the file round-trips between
      // runs.
      content = CipherUtils.decrypt(content, "KEY_HERE");
      JSONArray array;
      JSONObject root;
      // An empty or missing file starts a new document with its header fields
      if (TextUtils.isEmpty(content)) {
        root = new JSONObject();
        root.put("file", this.fileName);
        root.put("language", this.language);
        root.put("area", this.area);
        array = new JSONArray();
      } else {
        root = new JSONObject(content);
        // A document without "content" throws JSONException, which is printed, and the file is
        // left unwritten.
        array = new JSONArray(root.get("content").toString());
      }

      // For example, a file holding two entries holds three after this run.
      array.put(this.entry);
      root.put("content", array);
      String encrypted = CipherUtils.encrypt(root.toString(), "KEY_HERE");
      byte[] bytes = encrypted.getBytes();
      FileOutputStream stream = new FileOutputStream(this.file);
      try {
        stream.write(bytes);
        stream.flush();
      } finally {
        // Closing in finally releases the stream even when the write fails.
        stream.close();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

  }
}
