/*
 * Packs a directory tree into a zip archive whose entries are named relative to the directory's
 * parent, so the directory's own name becomes the archive root. zipDirectory opens the output
 * stream and starts the recursion; addFileToZip copies regular files in 4 KiB chunks and descends
 * into directories, skipping any child named AlreadyUploadLog.
 */
package cn.evdelin.service.log.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtility {

  public static void addFileToZip(String path, String name, ZipOutputStream zipOut) throws Exception {
    if (zipOut == null) return;
    FileInputStream fileInputStream;
    // path must end with a separator, since name is joined to it directly; zipDirectory passes the
    // parent plus File.separator.
    File source = new File(path + name);
    if (source.isFile()) {
      ZipEntry entry = new ZipEntry(name);
      fileInputStream = new FileInputStream(source);
      try {
        zipOut.putNextEntry(entry);
        byte[] buffer = new byte[1024 * 4];
        int len;
        while ((len = fileInputStream.read(buffer)) != -1) {
          zipOut.write(buffer, 0, len);
        }
        zipOut.closeEntry();
      } finally {
        fileInputStream.close();
      }
    } else {
      String[] list = source.list();
      if (list.length <= 0) {
        // An empty directory still gets an entry ending in a separator, so it is kept in the
        // archive.
        zipOut.putNextEntry(new ZipEntry(name + File.separator));
        zipOut.closeEntry();
      }
      for (int i = 0; i < list.length; i++) {
        // The uploaded-zips folder holds the zip being written and older ones.
        if ("AlreadyUploadLog".equals(list[i])) continue;
        addFileToZip(path, name + "/" + list[i], zipOut);
      }
    }
  }

  public static boolean zipDirectory(String path, String zipFile) {
    ZipOutputStream zip = null;
    try {
      zip = new ZipOutputStream(new FileOutputStream(zipFile));
      File source = new File(path);
      String name = source.getName();
      String fName = source.getParent() + File.separator;
      // Example: path "/data/logs" gives fName "/data/" and name "logs", so the file a.txt inside
      // it is stored as "logs/a.txt".
      addFileToZip(fName, name, zip);
      zip.finish();
      zip.close();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure while writing returns false, and the output file may be left partly written.
      return false;
    } finally {
      if (zip != null) {
        try {
          zip.close();
        } catch (Exception ignored) {
        }
      }
    }
  }

}
