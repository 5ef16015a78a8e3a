// Stands in for the in-house PictureSelector v3 copy (com.prisalin.picture.lib): compresses the chosen files and
// answers once per source with the compressed file's path.
package com.prisalin.picture.lib.engine;

import android.content.Context;
import android.net.Uri;

import com.prisalin.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.util.ArrayList;

public interface CompressFileEngine {

    void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call);
}
