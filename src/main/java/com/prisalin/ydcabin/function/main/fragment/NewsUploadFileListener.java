/*
 * Forwards a file confirmed in the upload dialog to the fragment's uploadFile, passing the display
 * name and the folder path.
 */
package com.prisalin.ydcabin.function.main.fragment;

import com.prisalin.ydcabin.common.view.UploadFileDialog;

 class NewsUploadFileListener implements UploadFileDialog.DialogListener{

    public NewsFragment fragment;

    @Override
    public void onFileConfirmed(String name, String path) {
        fragment.uploadFile(name, path);
    }
}
