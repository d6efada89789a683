/*
 * Keeps a static list of named shortcut sites read from a tab-separated config file. If the config
 * is missing, a bundled shortcut.dat archive is unzipped into the shortcut directory first. load
 * must run before matchUrl, which scans the list by host; until then the list is empty and every
 * lookup returns the default no-match result.
 */
package com.velvotro.browser.shortcut;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.utils.CompressionUtils;
import com.velvotro.browser.utils.UrlUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ShortcutManager {
 /**
  * These paths are fixed when the class loads, so the app context must already exist on first use.
  */
 public static String shortcutPath = (JuziApp.getAppContext().getFilesDir() + File.separator + "shortcut");
 public static String rawAdblockPath = (JuziApp.getAppContext().getFilesDir() + File.separator + "rawAdblock");
 public static String filesDirPath = (JuziApp.getAppContext().getFilesDir() + File.separator);
 private static List<ShortcutEntry> entries = new ArrayList<>();

 public static void load() {
  File configFile = new File(shortcutPath + File.separator + "config");
  // Extraction runs only when the config is absent. An IOException is swallowed, and the exists
  // check below then skips parsing.
  if (!configFile.exists()) {
   File zipFile = new File(JuziApp.getAppContext().getFilesDir() + File.separator + "shortcut.dat");
   try {
    File dir = new File(shortcutPath);
    if (!dir.exists()) {
     dir.mkdirs();
    }
    CompressionUtils.unzip(zipFile, shortcutPath);
   } catch (IOException e) {
   }
  }
  if (configFile.exists()) {
   // Clearing first lets load run again without duplicating entries.
   entries.clear();
   // A read error is swallowed, and entries parsed before it stay in the list.
   try {
    FileReader fr = new FileReader(configFile);
    BufferedReader br = new BufferedReader(fr);
    while (true) {
     String line = br.readLine();
     if (line != null) {
      String[] parts = line.split("\t");
      // Lines without exactly one tab are skipped. For example, "news\ta.com@@b.com" gives the
      // name news with two URLs, while a line with a second tab is dropped.
      if (parts.length == 2) {
       ShortcutEntry entry = new ShortcutEntry();
       entry.name = parts[0];
       entry.urls = parts[1].split("@@");
       entries.add(entry);
      }
     } else {
      br.close();
      return;
     }
    }
   } catch (FileNotFoundException e) {
   } catch (IOException e) {
   }
  }
 }

 public static MatchResult matchUrl(String rawUrl) {
  MatchResult result = new MatchResult();
  String url = UrlUtils.getHost(rawUrl);
  for (int i = 0; i < entries.size(); i++) {
   ShortcutEntry entry = entries.get(i);
   for (int j = 0; j < entry.urls.length; j++) {
    String u = entry.urls[j];
    if (!u.startsWith("http")) {
     u = "http://" + u;
    }
    if (UrlUtils.getHost(u).equals(url)) {
     result.index = i;
     if (u.equals(rawUrl)) {
      result.title = entry.name;
      return result;
     }
    }
   }
  }
  return result;
 }
}
