// Stands in for the in-house PictureSelector v3 copy (com.prisalin.picture.lib): an engine's answer for one file,
// keyed by the source it was given (resultPath null when the engine failed).
package com.prisalin.picture.lib.interfaces;

public interface OnKeyValueResultCallbackListener {

    void onCallback(String srcPath, String resultPath);
}
