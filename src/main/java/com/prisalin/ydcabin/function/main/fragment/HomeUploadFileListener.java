/*
 * Relays the upload dialog's confirmed file name and directory to the home fragment's upload,
 * along with preset parameters.
 */
package com.prisalin.ydcabin.function.main.fragment;

import com.prisalin.ydcabin.common.view.UploadFileDialog;

import org.json.JSONObject;

class HomeUploadFileListener implements UploadFileDialog.DialogListener {

    /**
     * Set both fields before the dialog confirms a file.
     */
    public JSONObject params;
    public HomeFragment fragment;

    @Override
    public void onFileConfirmed(String fileName, String dirPath) {
        fragment.uploadFile(fileName, dirPath, params);
    }
}
