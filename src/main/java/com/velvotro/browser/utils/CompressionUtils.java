/*
 * Compresses and expands byte arrays in memory with deflate or gzip, and extracts a zip file to
 * disk. The array helpers catch every exception, print it, and return null, so callers must check
 * for null. unzip passes each entry name through resolveEntry before writing it, and skips any
 * entry whose path would land outside the target folder.
 */
package com.velvotro.browser.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class CompressionUtils {
   public static byte[] deflate(byte[] bArr) {
      byte[] toByteArray;
      try {
         ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
         DeflaterOutputStream deflaterOut = new DeflaterOutputStream(byteOut);
         // finish() writes the remaining deflate output before the buffer is read. Without it the
         // result would be cut short.
         deflaterOut.write(bArr);
         deflaterOut.finish();
         deflaterOut.close();
         byte[] buf = byteOut.toByteArray();
         byteOut.close();
         toByteArray = buf;
      } catch (Exception e) {
         e.printStackTrace();
         toByteArray = null;
      }

      return toByteArray;
   }

   /**
    * Returns null if compression throws, because obj is only set once the whole write has
    * succeeded.
    */
   public static byte[] gzip(byte[] bArr) {
      Object obj = null;
      try {
         ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
         GZIPOutputStream gzipOut = new GZIPOutputStream(byteOut);
         gzipOut.write(bArr);
         gzipOut.finish();
         gzipOut.close();
         bArr = byteOut.toByteArray();
         byteOut.close();
         obj = bArr;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return (byte[])obj;
   }

   /**
    * Reads the gzip stream in 1024-byte chunks until read returns -1. A corrupt or non-gzip input
    * throws inside the try, so the method returns null.
    */
   public static byte[] gunzip(byte[] data) {
      byte[] result;
      try {
         ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
         GZIPInputStream gzipIn = new GZIPInputStream(byteIn);
         byte[] buffer = new byte[1024];

         ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
         while (true) {
            int read = gzipIn.read(buffer, 0, 1024);
            if (read == -1) {
               break;
            }
            byteOut.write(buffer, 0, read);
         }

         result = byteOut.toByteArray();
         byteOut.flush();
         byteOut.close();
         gzipIn.close();
         byteIn.close();
      } catch (Exception e) {
         e.printStackTrace();
         result = null;
      }

      return result;
   }

   /**
    * Returns 0 whether or not anything was extracted. A file name without a dot ends the call
    * before any entry is read.
    */
   public static int unzip(File file, String str) throws ZipException, IOException {
      ZipFile zipFile = new ZipFile(file);
      Enumeration entries = zipFile.entries();
      byte[] bArr = new byte[1024];
      int indexOf2 = file.getName().indexOf(".");
      if (indexOf2 < 0) {
         zipFile.close();
         return 0;
      } else {
         // The folder name is the file name up to its first dot, appended to str with no separator
         // added, so "pack.v2.zip" with str "/d/" gives "/d/pack". Entries are still resolved
         // against str itself.
         String str2 = str + file.getName().substring(0, indexOf2);
         new File(str2).mkdir();
         while (entries.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) entries.nextElement();
            // Directory entries are skipped. Their folders come from mkdirs on the parents of the
            // files inside them.
            if (!zipEntry.isDirectory()) {
               File outFile = resolveEntry(str, zipEntry.getName());
               if (outFile == null) {
                  continue;
               }
               // Folders of nested entries ("dir/a.js") are created first.
               outFile.getParentFile().mkdirs();
               OutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outFile));
               InputStream bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
               while (true) {
                  int read = bufferedInputStream.read(bArr, 0, 1024);
                  if (read == -1) {
                     break;
                  }
                  bufferedOutputStream.write(bArr, 0, read);
               }
               bufferedInputStream.close();
               bufferedOutputStream.close();
            }
         }
         zipFile.close();
         return 0;
      }
   }

   /**
    * Canonicalises both paths and accepts the entry only if its path starts with the target folder
    * plus a separator. A name like "../a.js" resolves outside the folder and yields null. The
    * trailing separator keeps a sibling such as "/d2" from passing as "/d".
    */
   private static File resolveEntry(String dir, String name) throws IOException {
      String base = new File(dir + File.separator).getCanonicalPath();
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      File out = new File(dir + File.separator + name);
      return out.getCanonicalPath().startsWith(prefix) ? out : null;
   }
}
