// Stands in for Baidu Map SDK's Marker (com.baidu.mapapi.map), which Maven Central does not serve.
package com.baidu.mapapi.map;

import android.animation.Animator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

/** An icon pinned to a position; the anchor point of the icon sits on the position. */
public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1.0f;
    boolean draggable;
    float scale = 1f;
    private Animation animation;
    private Animator running;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        invalidate();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation == null) {
            return;
        }
        cancelAnimation();
        running = animation.createAnimator(this);
        running.start();
    }

    public void cancelAnimation() {
        Animator animator = running;
        running = null;
        if (animator != null) {
            animator.cancel();
        }
    }

    /** Used by running animations: the icon is drawn at this multiple of its size. */
    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    private void invalidate() {
        if (map != null) {
            map.invalidate();
        }
    }

    RectF bounds(Projection projection, Resources resources) {
        Bitmap bitmap = icon == null ? null : icon.load(resources);
        if (bitmap == null || position == null) {
            return null;
        }
        Point point = projection.toScreenLocation(position);
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = point.x - anchorX * width;
        float top = point.y - anchorY * height;
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    void draw(Canvas canvas, Projection projection, Resources resources) {
        RectF rect = bounds(projection, resources);
        if (rect != null) {
            canvas.drawBitmap(icon.load(resources), null, rect, null);
        }
    }
}
