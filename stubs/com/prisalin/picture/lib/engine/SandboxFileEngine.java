// Stands in for the in-house PictureSelector v3 copy (com.prisalin.picture.lib): copies a chosen file (given as its
// uri text and MIME type) into the app's own storage and answers with the copy's path.
package com.prisalin.picture.lib.engine;

import android.content.Context;

import com.prisalin.picture.lib.interfaces.OnKeyValueResultCallbackListener;

public interface SandboxFileEngine {

    void onStartSandboxFileTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call);
}
