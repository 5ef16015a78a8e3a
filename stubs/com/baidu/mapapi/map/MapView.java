// Stands in for Baidu Map SDK's MapView (com.baidu.mapapi.map), which Maven Central does not serve.
// A FrameLayout whose first child draws the map's overlays on a plain background (there are no
// tiles) and takes drag, pinch and tap gestures, and whose second child is the logo, as in the SDK.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class MapView extends FrameLayout {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final BaiduMap map;
    private final MapSurface surface;
    private final TextView logo;
    private boolean showZoomControls = true;
    private boolean showScaleControl;
    private boolean customStyleLoaded;
    private boolean customStyleEnabled;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
        surface = new MapSurface(context, this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        logo = new TextView(context);
        logo.setText("Map");
        logo.setTextColor(Color.DKGRAY);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        surface.setVisibility(View.VISIBLE);
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    public void showZoomControls(boolean show) {
        showZoomControls = show;
    }

    public void showScaleControl(boolean show) {
        showScaleControl = show;
    }

    /**
     * Only a local style file is used (no style server is reached): the callback hears whether the
     * file could be read. A loaded style turns the map grey while it is enabled.
     */
    public void setMapCustomStyle(MapCustomStyleOptions options, CustomMapStyleCallBack callBack) {
        String path = options == null ? null : options.localCustomStylePath;
        if (path == null) {
            if (callBack != null) {
                callBack.onCustomMapStyleLoadFailed(-1, null, "no local style file");
            }
            return;
        }
        try {
            InputStream in = path.startsWith(ASSET_PREFIX)
                    ? getContext().getAssets().open(path.substring(ASSET_PREFIX.length()))
                    : new java.io.FileInputStream(path);
            in.close();
            customStyleLoaded = true;
            surface.invalidate();
            if (callBack != null) {
                callBack.onCustomMapStyleLoadSuccess(true, path);
            }
        } catch (IOException e) {
            customStyleLoaded = false;
            if (callBack != null) {
                callBack.onCustomMapStyleLoadFailed(-1, path, "style file not found: " + e.getMessage());
            }
        }
    }

    public void setMapCustomStyleEnable(boolean enable) {
        customStyleEnabled = enable;
        surface.invalidate();
    }

    void setControlPadding(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) logo.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        logo.setLayoutParams(params);
    }

    void postInvalidateMap() {
        surface.postInvalidate();
    }

    /** The map's drawing and gesture surface. */
    static final class MapSurface extends View {

        private final MapView owner;
        private final GestureDetector tapDetector;
        private final ScaleGestureDetector scaleDetector;
        private boolean moving;
        private float lastX, lastY;
        private float pendingZoom;

        MapSurface(Context context, MapView owner) {
            super(context);
            this.owner = owner;
            tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    owner.map.tapped(e.getX(), e.getY());
                    return true;
                }
            });
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    pendingZoom += (float) (Math.log(detector.getScaleFactor()) / Math.log(2));
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (w > 0 && h > 0) {
                owner.map.laidOut();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(owner.customStyleLoaded && owner.customStyleEnabled ? 0xFFE6E6E6 : 0xFFF4F1EA);
            owner.map.draw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            tapDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    moving = false;
                    pendingZoom = 0;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    int slop = 8;
                    if (!moving && (Math.abs(dx) > slop || Math.abs(dy) > slop || pendingZoom != 0)) {
                        moving = true;
                        owner.map.gestureStarted();
                    }
                    if (moving) {
                        owner.map.gestureMoved(event.getPointerCount() > 1 ? 0 : dx, event.getPointerCount() > 1 ? 0 : dy, pendingZoom);
                        pendingZoom = 0;
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (moving) {
                        moving = false;
                        owner.map.gestureFinished();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
