// Stands in for the in-house PictureSelector v3 copy (com.prisalin.picture.lib): the image loader a picker UI draws
// its thumbnails with.
package com.prisalin.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight);

    void loadAlbumCover(Context context, String url, ImageView imageView);

    void loadGridImage(Context context, String url, ImageView imageView);

    void pauseRequests(Context context);

    void resumeRequests(Context context);
}
