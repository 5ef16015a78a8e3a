/*
 * Hands the work to ZipFileManager.unzip. An exception escaping it is printed, not passed to the
 * listener.
 */
package com.prisalin.filemanager.zipfile;

public class UnzipImpl implements IUnzip {

    @Override public void unzip(String zipPath, String targetPath, UnzipCallBack listener) {
        try {
            ZipFileManager.unzip(zipPath, targetPath, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
