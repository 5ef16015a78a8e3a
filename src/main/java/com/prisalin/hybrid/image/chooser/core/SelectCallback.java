package com.prisalin.hybrid.image.chooser.core;

import android.net.Uri;

/**
 * 媒体选择结果
 */
public interface SelectCallback {
    void onResult(Uri[] uris);

    void onCancel();
}
