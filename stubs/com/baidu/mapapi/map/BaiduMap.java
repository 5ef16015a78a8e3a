// Stands in for Baidu Map SDK's BaiduMap (com.baidu.mapapi.map), which Maven Central does not serve.
// There is no map engine or tile server here: the map keeps its overlays in a list, projects them
// with spherical Mercator onto its MapView, and calls its listeners where the SDK would (map
// loaded after the first layout, status changes, marker, info window and map taps, each draw).
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        /** A user gesture (drag, pinch) moved the map. */
        int REASON_GESTURE = 1;
        /** A map control moved the map. */
        int REASON_API_ANIMATION = 2;
        /** The app moved the map through setMapStatus or animateMapStatus. */
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapRenderCallback {
        void onMapRenderFinished();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;
    private static final double TILE_SIZE = 256;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);

    /** The SDK opens on Beijing at level 12 until told otherwise. */
    private volatile LatLng target = new LatLng(39.914935, 116.403119);
    private volatile float zoom = 12f;
    private volatile InfoWindow infoWindow;
    private boolean loaded;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;

    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapRenderCallback mapRenderCallback;
    private OnMapClickListener mapClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    // ------------------------------------------------------------------ overlays

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options == null) {
            return added;
        }
        for (OverlayOptions option : options) {
            Overlay overlay = option.createOverlay();
            overlay.map = this;
            added.add(overlay);
        }
        overlays.addAll(added);
        invalidate();
        return added;
    }

    public void removeOverLays(List<Overlay> toRemove) {
        if (toRemove == null) {
            return;
        }
        for (Overlay overlay : toRemove) {
            if (overlay != null && overlay.map == this) {
                overlay.map = null;
            }
        }
        overlays.removeAll(toRemove);
        invalidate();
    }

    void removeOverlay(Overlay overlay) {
        overlay.map = null;
        overlays.remove(overlay);
        invalidate();
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
        invalidate();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        invalidate();
    }

    public void hideInfoWindow() {
        this.infoWindow = null;
        invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Keeps the controls (logo, scale) clear of the given edges. */
    public void setViewPadding(int left, int top, int right, int bottom) {
        mapView.setControlPadding(left, top, right, bottom);
    }

    // ------------------------------------------------------------------ listeners

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    /** Spelled as the SDK spells it. */
    public void setOnMapRenderCallbadk(OnMapRenderCallback callback) {
        mapRenderCallback = callback;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    // ------------------------------------------------------------------ status

    public MapStatus getMapStatus() {
        int width = windowWidth();
        int height = windowHeight();
        LatLng southwest = fromScreen(0, height);
        LatLng northeast = fromScreen(width, 0);
        LatLngBounds bound = new LatLngBounds.Builder().include(southwest).include(northeast).build();
        WinRound winRound = new WinRound();
        winRound.right = width;
        winRound.bottom = height;
        return new MapStatus(target, zoom, bound, winRound);
    }

    public Projection getProjection() {
        return projection;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** The stand-in moves at once; listeners hear about it as for setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        LatLng newTarget = target;
        float newZoom = zoom;
        if (update.bounds != null) {
            int width = windowWidth();
            int height = windowHeight();
            int boxWidth = update.fitWidth > 0 ? update.fitWidth : width - update.paddingLeft - update.paddingRight;
            int boxHeight = update.fitHeight > 0 ? update.fitHeight : height - update.paddingTop - update.paddingBottom;
            double spanX = Math.abs(mercatorX(update.bounds.northeast.longitude) - mercatorX(update.bounds.southwest.longitude));
            double spanY = Math.abs(mercatorY(update.bounds.southwest.latitude) - mercatorY(update.bounds.northeast.latitude));
            if (spanX > 0 || spanY > 0) {
                double scale = Math.min(spanX > 0 ? boxWidth / (spanX * TILE_SIZE) : Double.MAX_VALUE,
                        spanY > 0 ? boxHeight / (spanY * TILE_SIZE) : Double.MAX_VALUE);
                newZoom = clampZoom((float) (Math.log(Math.max(scale, 1e-9)) / Math.log(2)));
            }
            // The area's centre goes to the middle of the box, which padding moves off the window's middle.
            double world = worldSize(newZoom);
            LatLng centre = update.bounds.getCenter();
            double shiftX = update.fitWidth > 0 ? 0 : (update.paddingRight - update.paddingLeft) / 2.0;
            double shiftY = update.fitHeight > 0 ? 0 : (update.paddingBottom - update.paddingTop) / 2.0;
            newTarget = new LatLng(latitudeOf(mercatorY(centre.latitude) + shiftY / world),
                    longitudeOf(mercatorX(centre.longitude) + shiftX / world));
        } else {
            if (update.target != null) {
                newTarget = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                newZoom = clampZoom(update.zoom);
            }
        }
        final MapStatus before = getMapStatus();
        target = newTarget;
        zoom = newZoom;
        final MapStatus after = getMapStatus();
        invalidate();
        final OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            mainHandler.post(() -> {
                listener.onMapStatusChangeStart(before);
                listener.onMapStatusChangeStart(before, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                listener.onMapStatusChange(after);
                listener.onMapStatusChangeFinish(after);
            });
        }
    }

    // ------------------------------------------------------------------ gestures (from MapView)

    void gestureStarted() {
        if (statusChangeListener != null) {
            MapStatus status = getMapStatus();
            statusChangeListener.onMapStatusChangeStart(status);
            statusChangeListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_GESTURE);
        }
    }

    /** Moves the map so that its content follows the finger by dx, dy pixels, and zooms by zoomBy levels. */
    void gestureMoved(float dx, float dy, float zoomBy) {
        float newZoom = clampZoom(zoom + zoomBy);
        double world = worldSize(newZoom);
        target = new LatLng(latitudeOf(mercatorY(target.latitude) - dy / world),
                longitudeOf(mercatorX(target.longitude) - dx / world));
        zoom = newZoom;
        invalidate();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(getMapStatus());
        }
    }

    void gestureFinished() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    /** A tap: the info window first, then the topmost marker under the finger, else the map itself. */
    void tapped(float x, float y) {
        Resources resources = mapView.getResources();
        InfoWindow window = infoWindow;
        if (window != null) {
            RectF rect = infoWindowBounds(window, resources);
            if (rect != null && rect.contains(x, y)) {
                if (window.listener != null) {
                    window.listener.onInfoWindowClick();
                }
                return;
            }
        }
        List<Overlay> drawOrder = sortedOverlays();
        Collections.reverse(drawOrder);
        for (Overlay overlay : drawOrder) {
            if (overlay instanceof Marker) {
                RectF rect = ((Marker) overlay).bounds(projection, resources);
                if (rect != null && rect.contains(x, y)) {
                    if (markerClickListener != null) {
                        markerClickListener.onMarkerClick((Marker) overlay);
                    }
                    return;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** The first layout with a size: the SDK reports the map as loaded once. */
    void laidOut() {
        if (!loaded) {
            loaded = true;
            mainHandler.post(() -> {
                if (mapLoadedCallback != null) {
                    mapLoadedCallback.onMapLoaded();
                }
            });
        }
    }

    void destroy() {
        clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    // ------------------------------------------------------------------ drawing

    void invalidate() {
        mapView.postInvalidateMap();
    }

    void draw(Canvas canvas) {
        Resources resources = mapView.getResources();
        for (Overlay overlay : sortedOverlays()) {
            overlay.draw(canvas, projection, resources);
        }
        if (myLocationEnabled && myLocationData != null) {
            Point point = toScreen(new LatLng(myLocationData.latitude, myLocationData.longitude));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x332F80ED);
            float metresPerPixel = (float) (40075016.686 * Math.cos(Math.toRadians(myLocationData.latitude)) / worldSize(zoom));
            canvas.drawCircle(point.x, point.y, Math.max(8f, myLocationData.accuracy / metresPerPixel), paint);
            paint.setColor(0xFF2F80ED);
            canvas.drawCircle(point.x, point.y, 8f, paint);
        }
        InfoWindow window = infoWindow;
        if (window != null) {
            RectF rect = infoWindowBounds(window, resources);
            if (rect != null) {
                canvas.drawBitmap(window.bitmapDescriptor.load(resources), null, rect, null);
            }
        }
        if (mapRenderCallback != null) {
            final OnMapRenderCallback callback = mapRenderCallback;
            mainHandler.post(callback::onMapRenderFinished);
        }
    }

    private RectF infoWindowBounds(InfoWindow window, Resources resources) {
        Bitmap bitmap = window.bitmapDescriptor == null ? null : window.bitmapDescriptor.load(resources);
        if (bitmap == null || window.position == null) {
            return null;
        }
        Point point = toScreen(window.position);
        float left = point.x - bitmap.getWidth() / 2f;
        float bottom = point.y + window.yOffset;
        return new RectF(left, bottom - bitmap.getHeight(), left + bitmap.getWidth(), bottom);
    }

    private List<Overlay> sortedOverlays() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.zIndex, b.zIndex));
        return sorted;
    }

    // ------------------------------------------------------------------ projection

    Point toScreen(LatLng latLng) {
        double world = worldSize(zoom);
        double x = (mercatorX(latLng.longitude) - mercatorX(target.longitude)) * world + windowWidth() / 2.0;
        double y = (mercatorY(latLng.latitude) - mercatorY(target.latitude)) * world + windowHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    LatLng fromScreen(float x, float y) {
        double world = worldSize(zoom);
        double mx = mercatorX(target.longitude) + (x - windowWidth() / 2.0) / world;
        double my = mercatorY(target.latitude) + (y - windowHeight() / 2.0) / world;
        return new LatLng(latitudeOf(my), longitudeOf(mx));
    }

    private int windowWidth() {
        int width = mapView.getWidth();
        if (width > 0) {
            return width;
        }
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    private int windowHeight() {
        int height = mapView.getHeight();
        if (height > 0) {
            return height;
        }
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double worldSize(float zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    /** Longitude as a fraction of the world's width, 0 at 180°W. */
    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude as a fraction of the world's height, 0 at the top. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitudeOf(double mercatorX) {
        return mercatorX * 360.0 - 180.0;
    }

    private static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }
}
