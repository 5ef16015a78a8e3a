/*
 * Upload-dialog callback that passes the chosen file path and name, plus the params preset on this
 * object, to the fragment's uploadFile.
 */
package com.prisalin.ydcabin.function.main.fragment;

import com.prisalin.ydcabin.common.view.UploadFileDialog;

import org.json.JSONObject;

class GongdanUploadFileListener implements UploadFileDialog.DialogListener {
    public JSONObject params;
    public GongdanFragment fragment;

    @Override
    public void onFileConfirmed(String path, String fileName) {
        fragment.uploadFile(path, fileName, params);
    }
}
