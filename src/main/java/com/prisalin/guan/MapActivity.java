/*
 * Shows a Baidu map of points in five categories (0 car, 1 transfer, 2 org, 3 market, 4 employee),
 * fetched from a service whose URL, app id and token arrive as Intent extras. A category button,
 * the first map load or a large enough pan or zoom calls getDataByType, which posts a radius query
 * around the map centre. addMapMarketByType then builds markers on an IO thread and swaps them
 * onto the map on the main thread. A marker tap runs showInfoWindow, which fetches per-category
 * details into a popup, and tapping the popup fills the bottom panel; a car popup with a non-empty
 * vchr also draws its route and hides the other markers. The fields currentClassType, infoWindow,
 * singleCarMarket, mOverlayList and routerManager are shared by these paths and decide whether map
 * moves may reload markers and what closing a popup restores.
 */
package com.prisalin.guan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CustomMapStyleCallBack;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapCustomStyleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.welvilio.sdk.agent.engine.external.BitmapFactoryInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.guan.data.CarRouteReq;
import com.prisalin.guan.data.CarRouteRes;
import com.prisalin.guan.data.ClassDataByTypeReq;
import com.prisalin.guan.data.ClassDataByTypeRes;
import com.prisalin.guan.data.DetailInfoBean;
import com.prisalin.guan.data.DetailInfoReq;
import com.prisalin.guan.data.DetailInfoRes;
import com.prisalin.guan.data.EmployeeInfoReq;
import com.prisalin.guan.data.EmployeeInfoRes;
import com.prisalin.guan.data.MarketInfoReq;
import com.prisalin.guan.data.MarketInfoRes;
import com.prisalin.guan.data.OrgInfoReq;
import com.prisalin.guan.data.OrgInfoRes;
import com.prisalin.guan.data.SiteClassDataInfo;
import com.prisalin.guan.data.TransferInfoReq;
import com.prisalin.guan.data.TransferInfoRes;
import com.prisalin.guan.http.RequestBean;
import com.prisalin.guan.http.YdHttp;
import com.prisalin.guan.http.YdResponseHandler;
import com.prisalin.guan.http.core.JsonUtil;
import com.prisalin.guan.overlayutil.RouterManager;
import com.prisalin.guan.util.StringUtil;
import com.prisalin.guan.util.ToastUtil;
import com.prisalin.guan.util.YdMapUtil;
import com.prisalin.guan.view.ClassInfoAdapter;
import com.prisalin.ypscreen.util.DeviceUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图
 */
@Instrumented
public class MapActivity extends AppCompatActivity implements
        BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener {
    private static final String TAG = MapActivity.class.getSimpleName();

    /**
     * Intent extra keys read in onCreate. The activity finishes when serviceUrl or appId is empty,
     * while an empty token is still sent with every request.
     */
    public static final String APP_SERVICE_URL = "serviceUrl";
    public static final String APP_ID = "appId";
    public static final String APP_TOKEN = "appToken";

    /**
     * Bundle key under which each marker keeps its CoordinateBean as JSON. The marker click
     * listener reads it back with the same key, so both uses must stay in step.
     */
    public final String BUNDLE_KEY = "bean";
    /**
     * What-code of the repeating timer message. It must differ from 1, the code used for finished
     * map moves.
     */
    private static final int TIME_CODE = 513;
    /**
     * Timer period: 1000 * 60 * 3 = 180000 ms, three minutes.
     */
    private static final int TIME = 1000 * 60 * 3;
    /**
     * Padding in pixels. A quarter of it (80 / 4 = 20) offsets the map's left and bottom controls,
     * and the full value frames bounds in updateMapView.
     */
    private static final int ViewPadding = 80;
    /**
     * Top padding for updateMapView, and the starting panThreshold until initMapOptions recomputes
     * it from the screen size.
     */
    private static final int TopViewPadding = 120;

    /**
     * View fields are filled by initViews and stay null until onCreate calls it.
     */
    public MapView mapView;
    public BaiduMap baiduMap;
    public InfoWindow infoWindow;
    public ImageView ivReturn, ivCar, ivEmployee, ivTransfer, ivOrg, ivMarket;
    public LinearLayout classLl;
    public ImageView ivClose, ivAvatar, ivSpeedStatus;
    public TextView tvFirst, tvSecond, tvThree, tvFour;
    public ConstraintLayout carCl;
    public TextView tvCarStart, tvCarEnd, tvCarRoute, tvCarLocation;
    public ConstraintLayout bottomCl;
    public RecyclerView recyclerView;

    /**
     * Reason code from the last onMapStatusChangeStart. It is -1 until a move starts, and only the
     * value 1 lets a finished move reach the handler.
     */
    private int mMapReason = -1;
    /**
     * Map status captured at the start of the current move, compared with the final status in the
     * handler.
     */
    private MapStatus lastMapStatus;
    /**
     * Category whose markers are shown. addMapMarketByType sets it when a response arrives, so it
     * stays -1 until the first load; the category buttons compare against it to ignore re-clicks.
     */
    public int currentClassType = -1;
    private String serviceUrl = "", appId = "", appToken = "";
    /**
     * Pixel distance the centre must move on screen before markers reload. initMapOptions sets it
     * to half the shorter screen side.
     */
    private int panThreshold = TopViewPadding;
    /**
     * Multiplier applied to the per-zoom distance in getDataByType, recomputed in initMapOptions
     * as the longer screen side divided by 50.
     */
    private int screenRadius = 50;
    private GestureDetector gestureDetector;
    /**
     * Route drawn for the selected car. It is kept so the next route can remove these overlays
     * before drawing.
     */
    public RouterManager routerManager;

    /**
     * Main-looper handler for two kinds of message. What 1 carries a finished gesture's MapStatus
     * and may reload markers; TIME_CODE reschedules itself every three minutes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            AsynchronousInstrumentation.handlerMessageBegin(this, msg);
            super.handleMessage(msg);
            if (msg.what == 1) {
                // obj is the final MapStatus posted by onMapStatusChangeFinish. lastMapStatus was
                // stored by onMapStatusChangeStart for the same move.
                MapStatus newMapStatus = (MapStatus) msg.obj;
                float newZoomLevel = newMapStatus.zoom;
                float lastZoomLevel = lastMapStatus.zoom;
                Log.d(TAG, "地图 当前缩放级别:" + newZoomLevel);
                Log.d(TAG, "地图 上次缩放级别:" + lastZoomLevel);
                // Projects both centres with the current projection, so the x and y differences
                // give the pan distance in screen pixels.
                Point point1 = baiduMap.getProjection().toScreenLocation(lastMapStatus.target);
                Point point2 = baiduMap.getProjection().toScreenLocation(newMapStatus.target);

                // Reloads only when no car is selected and no popup is open, and either the zoom
                // changed by more than 1.5 levels or the centre moved more than panThreshold on
                // one axis. With panThreshold 540, zooming from 11 to 13 reloads, while a
                // 300-pixel drag at the same zoom does not.
                if (singleCarMarket == null && infoWindow == null && (Math.abs(newZoomLevel - lastZoomLevel) > 1.5f
                        || Math.abs(point1.x - point2.x) > panThreshold || Math.abs(point1.y - point2.y) > panThreshold)) {
                    Log.d(TAG, "YU" + panThreshold);
                    getDataByType(currentClassType);
                }
                if (newZoomLevel > lastZoomLevel) {
                    // 放大
                    Log.d(TAG, "大大大");
                } else {
                    // 缩小
                    Log.d(TAG, "小小小");
                }
            } else if (TIME_CODE == msg.what) {
                // Reads the map status and posts the next tick, so the timer keeps running every
                // 180000 ms until onDestroy removes TIME_CODE.
                mapView.getMap().getMapStatus();
                handler.sendEmptyMessageDelayed(TIME_CODE, TIME);
            }
            AsynchronousInstrumentation.handlerMessageEnd();
        }
    };

    /**
     * Marker overlays from the latest addMapMarketByType. getCarRoute walks this list to remove
     * every marker except the selected car.
     */
    private List<Overlay> mOverlayList = new ArrayList<>();

    /**
     * Car marker whose popup has a route loaded. While it is non-null, map moves don't reload
     * markers, and handleAfterCarInfoWindow(true) reloads them to restore the full set.
     */
    private Marker singleCarMarket;

    /**
     * 在地图增加标识
     *
     * @param type 标识类型
     * @param list 数据
     */
    @SuppressLint("CheckResult")
    private void addMapMarketByType(int type, List<ClassDataByTypeRes.Response.ClassDataInfo.CoordinateBean> list) {
        // The category is recorded before the empty check, so the buttons show it as selected even
        // when the server returned nothing. An empty list leaves the old markers on the map and
        // only shows a toast.
        currentClassType = type;
        updateBottomClass(false);

        if (StringUtil.isListEmpty(list)) {
            ToastUtil.showShortToast(MapActivity.this, "暂无数据");
            return;
        }

        // The category's icon. A car with a destination gets its own rotated copy below, so the
        // next marker starts from this icon again.
        BitmapDescriptor[] descriptor = new BitmapDescriptor[1];
        // Picks the base icon by category code. Any unknown code falls back to the car icon.
        switch (type) {
            case 0:
                descriptor[0] = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_car);
                break;
            case 1:
                descriptor[0] = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_transfer);
                break;
            case 2:
                descriptor[0] = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_org);
                break;
            case 3:
                descriptor[0] = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_market);
                break;
            case 4:
                descriptor[0] = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_employee);
                break;
            default:
                descriptor[0] = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_car);
                break;
        }

        // Start time for the log line that reports how long the marker build took.
        final long startTime = System.currentTimeMillis();
        // Builds all MarkerOptions on an IO thread, where decoding and rotating a bitmap for each
        // car runs off the main thread, then hands the finished list to the main thread.
        Observable.just(list)
                // 对每一个车辆进行判断，查看是否有下一个目的地
                .map(new Function<List<ClassDataByTypeRes.Response.ClassDataInfo.CoordinateBean>, List<OverlayOptions>>() {
                    @Override
                    public List<OverlayOptions> apply(@io.reactivex.annotations.NonNull List<ClassDataByTypeRes.Response.ClassDataInfo.CoordinateBean> list) throws Exception {
                        List<OverlayOptions> options = new ArrayList<>();
                        // Null entries are skipped without notice.
                        for (ClassDataByTypeRes.Response.ClassDataInfo.CoordinateBean data : list) {
                            if (StringUtil.notNull(data)) {
                                double latitude = StringUtil.safeParseLatitude(data.getLatitude());
                                double longitude = StringUtil.safeParseLongitude(data.getLongitude());
                                // Skips a point whose parsed latitude or longitude is zero or
                                // negative, so such points never get a marker.
                                if (latitude <= 0 || longitude <= 0) {
                                    continue;
                                }
                                LatLng latLngCurrent = new LatLng(latitude, longitude);
                                BitmapDescriptor icon = descriptor[0];
                                if (StringUtil.notNull(data.getDestination())) {
                                    // The destination is read as longitude:latitude. For
                                    // "116.40:39.90", split[0] becomes the longitude and split[1]
                                    // the latitude. With fewer than two parts the marker keeps the
                                    // plain category icon.
                                    String[] split = data.getDestination().split(":");
                                    if (split.length > 1) {
                                        latitude = StringUtil.safeParseLatitude(split[1]);
                                        longitude = StringUtil.safeParseLongitude(split[0]);
                                        // Starts from the car bitmap, rotates it by the heading
                                        // from the current point toward the destination, and uses
                                        // the rotated copy as this marker's icon.
                                        Bitmap bmp = BitmapFactoryInstrumentation.decodeResource(
                                                MapActivity.this.getResources(), R.mipmap.icon_map_car);
                                        Matrix matrix = new Matrix();
                                        LatLng latLngNext = new LatLng(latitude, longitude);
                                        float rotation = YdMapUtil.getRotation(latLngCurrent, latLngNext, data.getLicense_no());
                                        matrix.postRotate(rotation);
                                        Bitmap dstBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                                        icon = BitmapDescriptorFactory.fromBitmap(dstBmp);
                                    }
                                }

                                // Stamps the category onto the bean before serializing it, because
                                // the marker click listener chooses which detail request to send
                                // from this type.
                                data.setType(String.valueOf(currentClassType));
                                Bundle bundle = new Bundle();
                                bundle.putString(BUNDLE_KEY, JsonUtil.get().toJson(data));
                                // Anchor 0.5, 0.5 centres the icon on the point, so a rotated car
                                // turns about its own position.
                                OverlayOptions option = new MarkerOptions().extraInfo(bundle).position(latLngCurrent).icon(icon).anchor(0.5f, 0.5f);
                                options.add(option);
                            }
                        }
                        return options;
                    }
                })
                // 指定异步处理的线程
                .subscribeOn(Schedulers.io())
                // 指定数据处理结果线程，在主线程中进行数据处理
                .observeOn(AndroidSchedulers.mainThread())
                // 最后改变的数据类型的变量传递给Consumer，在accept中处理改变之后的数据类型
                .subscribe(new Consumer<List<OverlayOptions>>() {
                    @Override
                    public void accept(List<OverlayOptions> options) throws Exception {
                        // Logs how many options survived filtering and the milliseconds since the
                        // build started.
                        Log.d(TAG, "处理数据多少" + options.size() + "+耗时 = " + (System.currentTimeMillis() - startTime));
                        // When nothing survived the filtering, the previous markers stay on the
                        // map.
                        if (StringUtil.isListEmpty(options)) {
                            Log.e(TAG, "没有获取到数据");
                        } else {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clears every overlay, including any drawn route and the
                                    // selected car marker, before the new set is added.
                                    baiduMap.clear();
                                    List<Overlay> overlays = baiduMap.addOverlays(options);
                                    if (!StringUtil.isListEmpty(overlays)) {
                                        // Keeps the new overlays for getCarRoute. An empty result
                                        // clears the list, so no overlay from an earlier load is
                                        // removed later.
                                        mOverlayList = overlays;
                                    } else {
                                        mOverlayList.clear();
                                    }
                                }
                            });
                        }
                    }
                    // 异常处理
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors in the build, such as a failed bitmap decode, are only logged,
                        // and the map keeps its old markers.
                        Log.e(TAG, "+渲染异常 = " + throwable.getMessage());
                    }
                });
    }

    /**
     * 获取数据
     *
     * @param type
     */
    private void getDataByType(int type) {
        // The query centre is the map target, and the radius scales with the rounded zoom; for
        // example, zoom 12.6 rounds to 13.
        MapStatus mapStatus = baiduMap.getMapStatus();
        int zoom = Math.round(mapStatus.zoom);
        LatLng target = mapStatus.target;

        // AppConstant.ZoomLevel must hold an entry for every rounded zoom the map reaches, since a
        // missing entry unboxes null here. With a table value of 500 and screenRadius 46, distance
        // = 500 * 46 = 23000.
        Long dis = AppConstant.ZoomLevel.get(zoom);
        long distance = dis * screenRadius;
        Log.d(TAG, "当前的zoom" + zoom + "；半径 = " + dis + " distance = " + distance);

        RequestBean<ClassDataByTypeReq.Request> data = new ClassDataByTypeReq();
        ClassDataByTypeReq.Request request = new ClassDataByTypeReq.Request();
        // radius_type carries the category code as a string; for example, 3 becomes "3".
        request.setRadius_type(String.valueOf(type));
        request.setDistance(distance);
        request.setLatitude(target.latitude);
        request.setLongitude(target.longitude);
        request.setSample_size(1000);

        // Envelope fields shared by every request in this class: action code, app id, option
        // false, request time in ms and app version. Between requests only the action and the data
        // differ.
        data.setAction(AppConstant.QUERY_DATA_BY_TYPE);
        data.setAppid(appId);
        data.setOption(false);
        data.setReq_time(System.currentTimeMillis());
        data.setVersion(AppConstant.APP_VERSION);
        data.setData(request);

        YdHttp.get().doAsyncPost(serviceUrl, appToken, data, new YdResponseHandler<ClassDataByTypeRes>(MapActivity.this) {
            @Override
            public void onSuccess(ClassDataByTypeRes object) {
                // The body data holds one list per category, and only the list for the requested
                // type is used.
                ClassDataByTypeRes.Response.ClassDataInfo data = object.getBody().getData();
                if (StringUtil.notNull(data)) {
                    // Uses the captured type parameter, so each response draws the category it was
                    // requested for. A type outside 0 to 4 draws nothing.
                    if (type == 0) {
                        addMapMarketByType(type, data.getCAR());
                    } else if (4 == type) {
                        addMapMarketByType(type, data.getEMPLOYEE());
                    } else if (1 == type) {
                        addMapMarketByType(type, data.getTRANSFER());
                    } else if (2 == type) {
                        addMapMarketByType(type, data.getORG());
                    } else if (3 == type) {
                        addMapMarketByType(type, data.getMARKET());
                    }
                } else {
                    ToastUtil.showShortToast(MapActivity.this, "暂无数据");
                }

            }

            @Override
            public void onFailure(Exception e) {
                // Network or parse failures appear only as a toast with the exception message, and
                // the map is left unchanged.
                ToastUtil.showShortToast(MapActivity.this, e.getMessage());
            }
        });
    }

    /**
     * 获取详情
     *
     * @param code
     * @param type
     */
    private void getDetail(String code, String type, String currentAddress, List<SiteClassDataInfo> infoList) {
        // Fetches the detail for a non-car popup after the user taps it, then maps the first
        // record's fields into handleBottomInfo. Only the employee layout (type "4") arranges the
        // fields differently.
        RequestBean<DetailInfoReq.Request> detailBean = new DetailInfoReq();
        DetailInfoReq.Request request = new DetailInfoReq.Request();
        request.setDetail_type(type);
        request.setCode(code);

        detailBean.setAction(AppConstant.QUERY_DETAIL_BY_CODE);
        detailBean.setAppid(appId);
        detailBean.setOption(false);
        detailBean.setReq_time(System.currentTimeMillis());
        detailBean.setVersion(AppConstant.APP_VERSION);
        detailBean.setData(request);

        YdHttp.get().doAsyncPost(serviceUrl, appToken, detailBean, new YdResponseHandler<DetailInfoRes>(MapActivity.this) {
            @Override
            public void onSuccess(DetailInfoRes object) {
                // Only the first record of the list is used.
                List<DetailInfoBean> data = object.getBody().getData();
                if (!StringUtil.isListEmpty(data)) {
                    DetailInfoBean detailInfoBean = data.get(0);
                    Log.d(TAG, "查看详情 type = " + type);
                    Log.d(TAG, "查看详情 = " + detailInfoBean.toString());

                    // For employees the id goes into the title slot and the branch name into the
                    // address slot, so the panel reads name(id) and then the branch. Name A with
                    // id 7 gives "A(7)".
                    if (String.valueOf(4).equals(type)) {
                        handleBottomInfo(type, detailInfoBean.getId(), detailInfoBean.getBrch_nm()
                                , detailInfoBean.getNm(), detailInfoBean.getEmp_tel(), currentAddress, infoList);
                    } else if (String.valueOf(1).equals(type)) {
                        // Types 1, 2 and 3 share one layout: the title joins code and name with a
                        // space, so code 100 and name X give "100 X", followed by address and
                        // contact.
                        handleBottomInfo(type, code + " " + detailInfoBean.getNm(), detailInfoBean.getAddr()
                                , detailInfoBean.getCharger_nm(), detailInfoBean.getCharger_tel(), currentAddress, infoList);
                    } else if (String.valueOf(2).equals(type)) {
                        handleBottomInfo(type, code + " " + detailInfoBean.getNm(), detailInfoBean.getAddr()
                                , detailInfoBean.getCharger_nm(), detailInfoBean.getCharger_tel(), currentAddress, infoList);
                    } else if (String.valueOf(3).equals(type)) {
                        handleBottomInfo(type, code + " " + detailInfoBean.getNm(), detailInfoBean.getAddr()
                                , detailInfoBean.getCharger_nm(), detailInfoBean.getCharger_tel(), currentAddress, infoList);
                    }
                } else {
                    ToastUtil.showShortToast(MapActivity.this, "暂无详细数据");
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.showShortToast(MapActivity.this, e.getMessage());
            }
        });
    }

    /**
     * 获取位置详情
     */
    private void getLocationAddress(Marker marker, ClassDataByTypeRes.Response.ClassDataInfo.CoordinateBean info) {
        // Reverse-geocodes the marker position and trims the address before opening the popup. It
        // runs only for car and employee markers, whose popups show a current location.
        YdMapUtil.latLngGeoCode(marker.getPosition(), new YdMapUtil.OnGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(String geoAddress) {
                Log.d(TAG, "onSuccess address = " + geoAddress);

                String address = geoAddress;
                // Cuts the address after the first matching unit, checking 县, then 区, then 州, then
                // 市. "A省B市C区D路" has no 县 but has 区, so it becomes "A省B市C区". An address with none
                // of these units stays whole.
                if (address.contains("县")) {
                    address = geoAddress.split("县")[0] + "县";
                } else if (address.contains("区")) {
                    address = geoAddress.split("区")[0] + "区";
                } else if (address.contains("州")) {
                    address = geoAddress.split("州")[0] + "州";
                } else if (address.contains("市")) {
                    address = geoAddress.split("市")[0] + "市";
                }
                Log.d(TAG, "onSuccess after address = " + address);
                showInfoWindow(marker, info, address);
            }
        });
    }

    /**
     * 处理车辆泡泡窗没关闭的场景
     *
     * @param haveLog 是否需要还原搜索之前的数据
     */
    private void handleAfterCarInfoWindow(boolean haveLog) {
        // Resets all popup state: hides the bottom panel, closes the info window and clears
        // singleCarMarket. With haveLog true and a car selected, it reloads the current category,
        // and that load's map clear also removes the route and brings back the hidden markers.
        if (bottomCl.getVisibility() == View.VISIBLE) {
            bottomCl.setVisibility(View.GONE);
        }
        // The reload runs before singleCarMarket is cleared below, so this check still sees the
        // selected car.
        if (StringUtil.notNull(singleCarMarket) && haveLog) {
            getDataByType(currentClassType);
        }
        if (StringUtil.notNull(infoWindow)) {
            baiduMap.hideInfoWindow();
            infoWindow = null;
        }
        // Cleared last, which lets the handler reload markers on map moves again.
        singleCarMarket = null;
    }

    /**
     * 处理底部数据显示
     *
     * @param title
     * @param address
     * @param name
     * @param phone
     */
    private void handleBottomInfo(String type, String title, String address, String name, String phone, String currentAddress, @NonNull List<SiteClassDataInfo> data) {
        // Fills the bottom panel for a non-car point. It hides the car section and speed icon,
        // shows the grid of figures, and picks the avatar and text lines by type, which must parse
        // as an integer.
        bottomCl.setVisibility(View.VISIBLE);
        carCl.setVisibility(View.GONE);
        ivSpeedStatus.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);
        switch (Integer.parseInt(type)) {
            case 4:
                ivAvatar.setImageResource(R.mipmap.icon_employee_avatar);
                tvFirst.setText(StringUtil.checkString(name) + (StringUtil.isEmpty(title) ? "" : ("(" + title + ")")));
                tvSecond.setText("电话: " + StringUtil.checkString(phone));
                tvThree.setText("网点: " + StringUtil.checkString(address));
                tvFour.setVisibility(View.VISIBLE);
                tvFour.setText("当前位置: " + StringUtil.checkString(currentAddress));
                break;
            case 1:
                ivAvatar.setImageResource(R.mipmap.icon_transfer_avatar);
                tvFirst.setText(StringUtil.checkString(title));
                tvSecond.setText(StringUtil.checkString(address));
                // Leaves the contact line empty when both name and phone are empty, so no bare
                // label shows.
                if (StringUtil.isEmpty(name) && StringUtil.isEmpty(phone)) {
                    tvThree.setText("");
                } else {
                    tvThree.setText("负责人: " + StringUtil.checkString(name) + "  " + StringUtil.checkString(phone));
                }
                tvFour.setVisibility(View.GONE);
                break;
            case 2:
                ivAvatar.setImageResource(R.mipmap.icon_org_avatar);
                tvFirst.setText(StringUtil.checkString(title));
                tvSecond.setText(StringUtil.checkString(address));
                if (StringUtil.isEmpty(name) && StringUtil.isEmpty(phone)) {
                    tvThree.setText("");
                } else {
                    tvThree.setText("负责人: " + StringUtil.checkString(name) + "  " + StringUtil.checkString(phone));
                }
                tvFour.setVisibility(View.GONE);
                break;
            // Type 3 and any other code use the market avatar and layout.
            default:
                ivAvatar.setImageResource(R.mipmap.icon_market_avatar);
                tvFirst.setText(StringUtil.checkString(title));
                tvSecond.setText(StringUtil.checkString(address));
                if (StringUtil.isEmpty(name) && StringUtil.isEmpty(phone)) {
                    tvThree.setText("");
                } else {
                    tvThree.setText("负责人: " + StringUtil.checkString(name) + "  " + StringUtil.checkString(phone));
                }
                tvFour.setVisibility(View.GONE);
                break;
        }
        // One grid column per figure keeps them in a single row. data must hold at least one item,
        // because GridLayoutManager rejects a span count below 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this, data.size());
        recyclerView.setLayoutManager(layoutManager);
        ClassInfoAdapter classInfoAdapter = new ClassInfoAdapter(data);
        recyclerView.setAdapter(classInfoAdapter);
    }

    /**
     * @param marker    当前车辆
     * @param infoBean  车辆当前详情
     * @param address   地址
     */
    private void handlePopCarInfo(Marker marker, DetailInfoBean infoBean, String address) {
        // Builds and shows the popup for a car marker. Without a detail or a vchr, it shows the
        // empty layout and does nothing more. With both, it fills the route layout, marks the car
        // as selected and requests its route.
        View contentView;
        LayoutInflater inflater = LayoutInflater.from(this);
        if (infoBean == null || StringUtil.isEmpty(infoBean.getVchr())) {
            // Both branches inflate the same layout with no parent; the first goes through the
            // tracing wrapper.
            if (inflater instanceof LayoutInflater) {
                contentView = XMLParseInstrumentation.inflate(inflater, R.layout.market_infow_window_empty, null, false);
            } else {
                contentView = inflater.inflate(R.layout.market_infow_window_empty, null, false);
            }
        } else {
            if (inflater instanceof LayoutInflater) {
                contentView = XMLParseInstrumentation.inflate(inflater, R.layout.market_car_info_window, null, false);
            } else {
                contentView = inflater.inflate(R.layout.market_car_info_window, null, false);
            }

            TextView title = contentView.findViewById(R.id.pop_car_tv_title);
            TextView start = contentView.findViewById(R.id.pop_car_tv_start);
            TextView end = contentView.findViewById(R.id.pop_car_tv_end);
            TextView route = contentView.findViewById(R.id.pop_car_tv_route_info);
            TextView addressView = contentView.findViewById(R.id.pop_car_tv_location);

            title.setText("车牌: " + StringUtil.checkString(infoBean.getLicense_no()));
            start.setText(StringUtil.checkString(infoBean.getLeave_dbct_nm()));
            end.setText(StringUtil.checkString(infoBean.getArr_dbct_nm()));
            // The route line is hidden only when both miles and speed are empty. Speed is appended
            // after the mileage text, so it shows only when miles is present too.
            if (StringUtil.isEmpty(infoBean.getMiles()) && StringUtil.isEmpty(infoBean.getSpeed())) {
                route.setVisibility(View.GONE);
            } else {
                route.setVisibility(View.VISIBLE);

                if (!StringUtil.isEmpty(infoBean.getMiles())) {
                    route.setText("总里程: " + infoBean.getMiles() + "km");

                    if (!StringUtil.isEmpty(infoBean.getSpeed())) {
                        route.append("   时速: " + infoBean.getSpeed() + "km/h");
                    }
                }
            }
            addressView.setText("当前位置：" + StringUtil.checkString(address));
        }

        LatLng latLng = marker.getPosition();
        // Tapping the car popup closes it. For a car with a vchr, it also moves the details into
        // the bottom panel with the same trimmed address.
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                baiduMap.hideInfoWindow();
                infoWindow = null;
                if (infoBean != null && !StringUtil.isEmpty(infoBean.getVchr())) {
                    showBottomCarInfo(infoBean.getLicense_no(), infoBean.getDriver_nm(), infoBean.getDriver_tel(),
                            infoBean.getVehicle_type(), infoBean.getVchr(), infoBean.getLeave_dbct_nm(),
                            infoBean.getArr_dbct_nm(), infoBean.getMiles(), infoBean.getSpeed(), address);
                }
            }
        };

        // The -60 y offset lifts the popup above the marker. The tag is the position string that
        // the marker click listener compares to detect a tap on the marker whose popup is already
        // open.
        infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(contentView), latLng, -60, listener);
        infoWindow.setTag(latLng.toString());
        baiduMap.showInfoWindow(infoWindow);

        // Selecting the car here stops marker reloads on map moves until handleAfterCarInfoWindow
        // clears it. The route request uses the positions that showInfoWindow set on the bean.
        if (StringUtil.notNull(infoBean) && !StringUtil.isEmpty(infoBean.getVchr())) {
            singleCarMarket = marker;
            getCarRoute(infoBean.getLicense_no(), infoBean.getVchr(),
                    infoBean.getCurrentLatLng(), infoBean.getEndLatLng());
        }
    }

    /**
     * 标注点信息弹窗
     *
     * @param infoList 展示数据
     */
    private void handlePopInfo(LatLng latLng, String type, String code, String title,
                               List<SiteClassDataInfo> infoList, String address) {
        // Shows the popup for employee, transfer, org and market markers with a two-column grid of
        // figures. Tapping it fetches the full detail through getDetail.
        Log.d(TAG, "handlePopInfo type = " + type);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView;
        if (inflater instanceof LayoutInflater) {
            contentView = XMLParseInstrumentation.inflate(inflater, R.layout.market_info_window, null, false);
        } else {
            contentView = inflater.inflate(R.layout.market_info_window, null, false);
        }

        TextView tvTitle = contentView.findViewById(R.id.pop_tv_title);
        RecyclerView recyclerView = contentView.findViewById(R.id.pop_rv);
        TextView tvLocation = contentView.findViewById(R.id.pop_tv_location);
        recyclerView.setAdapter(new ClassInfoAdapter(infoList));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Employees show name with id, or the id alone, plus the current location. Other types
        // show only the name and hide the divider when there is no name.
        if ("4".equals(type)) {
            if (StringUtil.isEmpty(title)) {
                tvTitle.setText(code);
            } else {
                tvTitle.setText(title + "(" + code + ")");
            }
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText("当前位置: " + StringUtil.checkString(address));
        } else {
            contentView.findViewById(R.id.map_vv_line).setVisibility(StringUtil.isEmpty(title) ? View.GONE : View.VISIBLE);
            tvTitle.setText(StringUtil.checkString(title));
            tvLocation.setVisibility(View.GONE);
        }
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                // The popup closes before the request, so the bottom panel takes its place when
                // the detail arrives.
                baiduMap.hideInfoWindow();
                infoWindow = null;
                getDetail(code, type, address, infoList);
            }
        };

        infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(contentView), latLng, -60, listener);
        infoWindow.setTag(latLng.toString());
        baiduMap.showInfoWindow(infoWindow);
    }

    private void initMapOptions() {
        // Screen size sets both thresholds. On a 1080 x 2340 screen, screenRadius = 2340 / 50 = 46
        // and panThreshold = 1080 / 2 = 540.
        int screenHeight = DeviceUtil.getScreenHeight(this);
        int screenWidth = DeviceUtil.getScreenWidth(this);

        // 屏幕宽高取一个值用来评估距离
        screenRadius = Math.max(screenWidth, screenHeight) / 50;
        panThreshold = Math.min(screenWidth, screenHeight) / 2;
        Log.d(TAG, "screenRadius = " + screenRadius + " YU = " + panThreshold);

        // 设置比例尺
        mapView.showScaleControl(true);
        // 设置放大缩小按钮
        mapView.showZoomControls(false);
        // Loads the gray style file from assets together with the custom style id. The callbacks
        // return false for every load event.
        MapCustomStyleOptions customStyleOptions = new MapCustomStyleOptions();
        customStyleOptions.localCustomStylePath("file:///android_asset/custom_gray.sty");

        // 设置自定义地图样式
        customStyleOptions.customStyleId("7ae2fa9175ece4e77c4bf86e14c876b9");
        mapView.setMapCustomStyle(customStyleOptions, new CustomMapStyleCallBack() {
            @Override
            public boolean onPreLoadLastCustomMapStyle(String customStyleFilePath) {
                return false;
            }

            @Override
            public boolean onCustomMapStyleLoadSuccess(boolean isLoadSuccessSync, String customStyleFilePath) {
                return false;
            }

            @Override
            public boolean onCustomMapStyleLoadFailed(int code, String customStyleFilePath, String errorMessage) {
                return false;
            }
        });
        mapView.setMapCustomStyleEnable(true);

        // baiduMap is assigned here, so every method that touches it needs initMapOptions to run
        // first, as onCreate arranges.
        baiduMap = mapView.getMap();
        UiSettings mapSettings = baiduMap.getUiSettings();
        // 隐藏指南针
        mapSettings.setCompassEnabled(false);
        // 设置手势点击是否可以旋转地图
        mapSettings.setRotateGesturesEnabled(false);
        // 设置底部坐标位置
        baiduMap.setViewPadding(ViewPadding / 4, 0, 0, ViewPadding / 4);

        // onMapLoaded performs the first car load, so the first markers wait until the map is
        // ready.
        baiduMap.setOnMapLoadedCallback(this);
        // Starts at zoom 4.5; the first query sizes its radius from this zoom.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(4.5f));

        baiduMap.setOnMapStatusChangeListener(this);
        // Records the raw screen position of each single tap in lastPoint. dispatchTouchEvent
        // feeds this detector every touch.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                lastPoint.x = (int) e.getRawX();
                lastPoint.y = (int) e.getRawY();
                return true;
            }
        });
        // 定时器，每三分钟触发一次
        handler.sendEmptyMessageDelayed(TIME_CODE, TIME);

        // 返回按钮
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MapActivity.class);
                MapActivity.this.finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 车辆数据点关闭按钮
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MapActivity.class);
                // Closing the bottom panel restores the full marker set if a car route was
                // showing.
                handleAfterCarInfoWindow(true);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 标注点的点击事件
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 点击的是当前弹窗所在的标注点时不再处理
                boolean isSameTag = false;
                // Ignores a tap on the marker whose popup is open. infoWindow is null after any
                // close, so the tag check runs only while a popup shows.
                if (StringUtil.notNull(infoWindow)) {
                    String tag = marker.getPosition().toString();
                    isSameTag = infoWindow.getTag().equals(tag);
                }

                if (!isSameTag) {
                    // Clears any previous popup and car selection without reloading, since a new
                    // popup is about to open.
                    handleAfterCarInfoWindow(false);
                    baiduMap.hideInfoWindow();
                    Bundle extraInfo = marker.getExtraInfo();
                    if (extraInfo != null) {
                        String beanStr = extraInfo.getString(BUNDLE_KEY, "");
                        if (!StringUtil.isEmpty(beanStr)) {
                            // Rebuilds the bean that addMapMarketByType stored; its type decides
                            // which path runs next.
                            ClassDataByTypeRes.Response.ClassDataInfo.CoordinateBean bean = JsonUtil.get()
                                    .parseJson(beanStr, ClassDataByTypeRes.Response.ClassDataInfo.CoordinateBean.class);
                            YdMapUtil.getScaleAnimation(marker);

                            // Car and employee markers reverse-geocode their position first, so
                            // the popup can show a current location. The other types open with an
                            // empty address.
                            if (String.valueOf(0).equals(bean.getType()) ||
                                    String.valueOf(4).equals(bean.getType())) {
                                getLocationAddress(marker, bean);
                            } else {
                                showInfoWindow(marker, bean, "");
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 获取view
     */
    private void initViews() {
        // 地图
        mapView = findViewById(R.id.mapView);
        // 返回
        ivReturn = findViewById(R.id.map_iv_return);
        // Every lookup must match an id in activity_map. initMapOptions and the listeners in
        // onCreate use these fields, so initViews must run before them.
        classLl = findViewById(R.id.map_ll_class);
        // 车辆
        ivCar = findViewById(R.id.map_class_car);
        // 邮件
        ivEmployee = findViewById(R.id.map_class_courier);
        // 中转
        ivTransfer = findViewById(R.id.map_class_distribution);
        // 网点
        ivOrg = findViewById(R.id.map_class_outlet);
        ivMarket = findViewById(R.id.map_class_market);
        bottomCl = findViewById(R.id.map_ll_bottom);
        ivClose = findViewById(R.id.map_iv_bottom_close);
        ivAvatar = findViewById(R.id.map_iv_bottom_avatar);
        ivSpeedStatus = findViewById(R.id.map_iv_car_status);
        tvFirst = findViewById(R.id.map_tv_bottom_first);
        tvSecond = findViewById(R.id.map_tv_bottom_second);
        tvThree = findViewById(R.id.map_tv_bottom_three);
        tvFour = findViewById(R.id.map_tv_bottom_four);
        recyclerView = findViewById(R.id.map_rv);

        // 车辆信息展示
        carCl = findViewById(R.id.map_car_cl);
        tvCarStart = findViewById(R.id.map_car_tv_start);
        tvCarEnd = findViewById(R.id.map_car_tv_end);
        tvCarRoute = findViewById(R.id.map_car_tv_route_info);
        tvCarLocation = findViewById(R.id.map_car_tv_location);
    }

    /**
     * 车辆信息展示
     *
     * @param licenseNo
     * @param driverNm
     * @param driverTel
     * @param vehicle_type 车辆类型
     * @param vchr         电子路单号
     * @param startName    车辆所在短标
     * @param endName      车辆目的短标
     * @param miles        里程
     * @param speed        时速
     * @param address      车辆当前地址
     */
    private void showBottomCarInfo(String licenseNo, String driverNm, String driverTel,
                                   String vehicle_type, String vchr, String startName, String endName, String miles,
                                   String speed, String address) {
        // Switches the bottom panel to car mode: shows the car section and hides the figure grid
        // and the fourth line. The speed icon appears only when vchr is non-empty.
        bottomCl.setVisibility(View.VISIBLE);
        carCl.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        ivAvatar.setImageResource(R.mipmap.icon_car_avatar);
        tvFirst.setText(StringUtil.checkString(licenseNo));
        // The driver line reads name: phone, or the name alone when the phone is empty.
        tvSecond.setText(StringUtil.checkString(driverNm) + (StringUtil.isEmpty(driverTel) ? "" : (": " + driverTel)));
        ivSpeedStatus.setVisibility(StringUtil.isEmpty(vchr) ? View.GONE : View.VISIBLE);
        tvThree.setText(StringUtil.checkString(vehicle_type));
        tvFour.setVisibility(View.GONE);

        tvCarStart.setText(StringUtil.checkString(startName));
        tvCarEnd.setText(StringUtil.checkString(endName));
        // Mileage and speed always show here, each passed through checkValueString.
        tvCarRoute.setText("总里程: " + StringUtil.checkValueString(miles) + "km   时速: " + StringUtil.checkValueString(speed) + "km/h");
        tvCarLocation.setText("当前位置: " + StringUtil.checkString(address));
    }

    /**
     * 展示标注点详情
     *
     * @param marker 当前标记的点
     */
    @SuppressLint("CheckResult")
    private void showInfoWindow(Marker marker, ClassDataByTypeRes.Response.ClassDataInfo.CoordinateBean coordinateBean, String address) {
        // Sends one of five detail requests, chosen by the bean's type string. A null bean, or a
        // type outside "0" to "4", opens nothing.
        if (coordinateBean == null) {
            return;
        }
        Log.d(TAG, "showInfoWindow id = " + coordinateBean.getId() + " carLic = " + coordinateBean.getLicense_no() + " type=" + coordinateBean.getType());
        // Car details are looked up by license number and shown through handlePopCarInfo. An empty
        // response still opens the empty car popup.
        if (String.valueOf(0).equals(coordinateBean.getType())) {
            RequestBean<DetailInfoReq.Request> detailBean = new DetailInfoReq();
            DetailInfoReq.Request request = new DetailInfoReq.Request();
            request.setDetail_type(coordinateBean.getType());
            request.setCode(coordinateBean.getLicense_no());

            detailBean.setAction(AppConstant.QUERY_DETAIL_BY_CODE);
            detailBean.setAppid(appId);
            detailBean.setOption(false);
            detailBean.setReq_time(System.currentTimeMillis());
            detailBean.setVersion(AppConstant.APP_VERSION);
            detailBean.setData(request);

            YdHttp.get().doAsyncPost(serviceUrl, appToken, detailBean, new YdResponseHandler<DetailInfoRes>(MapActivity.this) {
                @Override
                public void onSuccess(DetailInfoRes object) {
                    List<DetailInfoBean> data = object.getBody().getData();
                    if (!StringUtil.isListEmpty(data)) {
                        DetailInfoBean detailInfoBean = data.get(0);
                        double latitude = StringUtil.safeParseLatitude(detailInfoBean.getLatitude());
                        double longitude = StringUtil.safeParseLongitude(detailInfoBean.getLongitude());
                        double arrLatitude = StringUtil.safeParseLatitude(detailInfoBean.getArr_latitude());
                        double arrLongitude = StringUtil.safeParseLongitude(detailInfoBean.getArr_longitude());
                        // Sets the current and destination positions on the bean only when
                        // latitude or longitude is positive; otherwise they are not set here and
                        // getCarRoute receives whatever the bean holds.
                        if (latitude > 0 || longitude > 0) {
                            LatLng currentLatLng = new LatLng(latitude, longitude);
                            LatLng endLatLng = new LatLng(arrLatitude, arrLongitude);
                            detailInfoBean.setCurrentLatLng(currentLatLng);
                            detailInfoBean.setEndLatLng(endLatLng);
                        }
                        handlePopCarInfo(marker, detailInfoBean, address);
                    } else {
                        handlePopCarInfo(marker, null, address);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    ToastUtil.showShortToast(MapActivity.this, e.getMessage());
                }
            });
        } else if (String.valueOf(4).equals(coordinateBean.getType())) {
            // Employee details are looked up by the marker id, and the two counts from the first
            // record fill the popup grid.
            RequestBean<EmployeeInfoReq.Request> detailBean = new EmployeeInfoReq();
            EmployeeInfoReq.Request request = new EmployeeInfoReq.Request();
            request.setPostman_id(coordinateBean.getId());

            detailBean.setAction(AppConstant.QUERY_EMPLOYEE_INFO_BY_CODE);
            detailBean.setAppid(appId);
            detailBean.setOption(false);
            detailBean.setReq_time(System.currentTimeMillis());
            detailBean.setVersion(AppConstant.APP_VERSION);
            detailBean.setData(request);

            YdHttp.get().doAsyncPost(serviceUrl, appToken, detailBean, new YdResponseHandler<EmployeeInfoRes>(MapActivity.this) {
                @Override
                public void onSuccess(EmployeeInfoRes object) {
                    List<EmployeeInfoRes.Response.EmployeeInfoBean> data = object.getBody().getData();
                    if (!StringUtil.isListEmpty(data)) {
                        EmployeeInfoRes.Response.EmployeeInfoBean infBean = data.get(0);
                        List<SiteClassDataInfo> infoList = new ArrayList<>();
                        infoList.add(new SiteClassDataInfo(infBean.getDelv_ship_cnt(), "派件量"));
                        infoList.add(new SiteClassDataInfo(infBean.getSign_ship_cnt(), "签收量"));
                        handlePopInfo(marker.getPosition(), coordinateBean.getType()
                                , coordinateBean.getId(), StringUtil.checkString(infBean.getPostman())
                                , infoList, address);
                    } else {
                        ToastUtil.showShortToast(MapActivity.this, "暂无详细数据");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    ToastUtil.showShortToast(MapActivity.this, e.getMessage());
                }
            });
        } else if (String.valueOf(1).equals(coordinateBean.getType())) {
            // Transfer details come back as a single object by id, not a list, and its inbound and
            // outbound counts fill the grid.
            RequestBean<TransferInfoReq.Request> detailBean = new TransferInfoReq();
            TransferInfoReq.Request request = new TransferInfoReq.Request();
            request.setFbCd(coordinateBean.getId());

            detailBean.setAction(AppConstant.QUERY_TRANSFER_INFO_BY_CODE);
            detailBean.setAppid(appId);
            detailBean.setOption(false);
            detailBean.setReq_time(System.currentTimeMillis());
            detailBean.setVersion(AppConstant.APP_VERSION);
            detailBean.setData(request);

            YdHttp.get().doAsyncPost(serviceUrl, appToken, detailBean, new YdResponseHandler<TransferInfoRes>(MapActivity.this) {
                @Override
                public void onSuccess(TransferInfoRes object) {
                    TransferInfoRes.Response.TransferInfoBean infBean = object.getBody().getData();
                    if (StringUtil.notNull(infBean)) {
                        List<SiteClassDataInfo> infoList = new ArrayList<>();
                        infoList.add(new SiteClassDataInfo(infBean.getInSum(), "进港车辆"));
                        infoList.add(new SiteClassDataInfo(infBean.getOutSum(), "出港车辆"));
                        handlePopInfo(marker.getPosition(), coordinateBean.getType()
                                , coordinateBean.getId(), StringUtil.checkString(infBean.getFbNm())
                                , infoList, address);
                    } else {
                        ToastUtil.showShortToast(MapActivity.this, "暂无详细数据");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    ToastUtil.showShortToast(MapActivity.this, e.getMessage());
                }
            });
        } else if (String.valueOf(2).equals(coordinateBean.getType())) {
            // Org details give four figures, so the two-column grid shows two rows. The staff
            // count gets the 人 suffix.
            RequestBean<OrgInfoReq.Request> detailBean = new OrgInfoReq();
            OrgInfoReq.Request request = new OrgInfoReq.Request();
            request.setOrgCd(coordinateBean.getId());

            detailBean.setAction(AppConstant.QUERY_ORG_INFO_BY_CODE);
            detailBean.setAppid(appId);
            detailBean.setOption(false);
            detailBean.setReq_time(System.currentTimeMillis());
            detailBean.setVersion(AppConstant.APP_VERSION);
            detailBean.setData(request);

            YdHttp.get().doAsyncPost(serviceUrl, appToken, detailBean, new YdResponseHandler<OrgInfoRes>(MapActivity.this) {
                @Override
                public void onSuccess(OrgInfoRes object) {
                    OrgInfoRes.Response.OrgInfBean infBean = object.getBody().getData();
                    if (StringUtil.notNull(infBean)) {
                        List<SiteClassDataInfo> infoList = new ArrayList<>();
                        infoList.add(new SiteClassDataInfo(infBean.getPickNum(), "揽件量"));
                        infoList.add(new SiteClassDataInfo(infBean.getDelvNum(), "派件量"));
                        infoList.add(new SiteClassDataInfo(infBean.getSignNum(), "签收量"));
                        infoList.add(new SiteClassDataInfo(infBean.getEmpNum() + "人", "业务员总量"));
                        handlePopInfo(marker.getPosition(), coordinateBean.getType()
                                , coordinateBean.getId(), StringUtil.checkString(infBean.getOrgNm())
                                , infoList, address);
                    } else {
                        ToastUtil.showShortToast(MapActivity.this, "暂无详细数据");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    ToastUtil.showShortToast(MapActivity.this, e.getMessage());
                }
            });
        } else if (String.valueOf(3).equals(coordinateBean.getType())) {
            RequestBean<MarketInfoReq.Request> detailBean = new MarketInfoReq();
            MarketInfoReq.Request request = new MarketInfoReq.Request();
            // Strips every "MD" from the id before the request, so "MD123" becomes "123". The
            // stripped id is also the code shown in the popup and later passed to getDetail.
            String mrkt_id = coordinateBean.getId().contains("MD") ? coordinateBean.getId().replace("MD", "") : coordinateBean.getId();
            request.setMrkt_id(mrkt_id);

            detailBean.setAction(AppConstant.QUERY_MARKET_INFO_BY_CODE);
            detailBean.setAppid(appId);
            detailBean.setOption(false);
            detailBean.setReq_time(System.currentTimeMillis());
            detailBean.setVersion(AppConstant.APP_VERSION);
            detailBean.setData(request);

            YdHttp.get().doAsyncPost(serviceUrl, appToken, detailBean, new YdResponseHandler<MarketInfoRes>(MapActivity.this) {
                @Override
                public void onSuccess(MarketInfoRes object) {
                    List<MarketInfoRes.Response.MarketInfoBean> data = object.getBody().getData();
                    if (!StringUtil.isListEmpty(data)) {
                        MarketInfoRes.Response.MarketInfoBean infBean = data.get(0);
                        List<SiteClassDataInfo> infoList = new ArrayList<>();
                        infoList.add(new SiteClassDataInfo(infBean.getShipment_push_map(), "入库量"));
                        infoList.add(new SiteClassDataInfo(infBean.getShipment_out_map(), "出库量"));
                        handlePopInfo(marker.getPosition(), coordinateBean.getType()
                                , mrkt_id, StringUtil.checkString(infBean.getMarket_nm())
                                , infoList, address);
                    } else {
                        ToastUtil.showShortToast(MapActivity.this, "暂无详细数据");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    ToastUtil.showShortToast(MapActivity.this, e.getMessage());
                }
            });
        }

    }

    /**
     * 更新底部类型按钮展示
     *
     * @param isInit 是否为初始化状态
     */
    private void updateBottomClass(boolean isInit) {
        // With isInit true, every button shows a plain icon. Otherwise only the button matching
        // currentClassType shows its selected icon, and a value of -1 leaves all buttons plain.
        if (isInit) {
            ivCar.setImageResource(R.drawable.icon_class_car);
            ivEmployee.setImageResource(R.drawable.icon_class_courier);
            ivTransfer.setImageResource(R.drawable.icon_class_market);
            ivOrg.setImageResource(R.drawable.icon_class_outlet);
            ivMarket.setImageResource(R.drawable.icon_class_market);
        } else {
            ivCar.setImageResource((currentClassType == 0) ?
                    R.drawable.icon_class_car_selected : R.drawable.icon_class_car);
            ivEmployee.setImageResource((4 == currentClassType) ?
                    R.drawable.icon_class_courier_selected : R.drawable.icon_class_courier);
            ivTransfer.setImageResource((1 == currentClassType) ?
                    R.drawable.icon_class_distribution_selected : R.drawable.icon_class_distribution);
            ivOrg.setImageResource((2 == currentClassType) ?
                    R.drawable.icon_class_outlet_selected : R.drawable.icon_class_outlet);
            ivMarket.setImageResource((3 == currentClassType) ?
                    R.drawable.icon_class_market_selected : R.drawable.icon_class_market);
        }
    }

    /**
     * 设置地图的聚焦视图
     *
     * @param bounds
     */
    private void updateMapView(LatLngBounds bounds) {
        // Fits the bounds with 80-pixel sides and bottom and a 120-pixel top.
        MapStatusUpdate updateMapStatus = MapStatusUpdateFactory.newLatLngBounds(bounds, ViewPadding, TopViewPadding, ViewPadding, ViewPadding);
        baiduMap.setMapStatus(updateMapStatus);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes through the gesture detector before normal dispatch, so taps update
        // lastPoint even when a child view consumes the event.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // Tracing is told of the finish after the platform call.
        ActivityInfo.finishActivity(getClass().getName());
    }

    /**
     * Fetches the track for a car that has both a license number and a vchr, then hides the other
     * markers and draws the route. If either value is empty, nothing is sent.
     */
    public void getCarRoute(String licenseNo, String vchr, LatLng currentLatLng, LatLng endLatLng) {
        if (!StringUtil.isEmpty(licenseNo) && !StringUtil.isEmpty(vchr)) {
            RequestBean<CarRouteReq.Request> bean = new CarRouteReq();
            CarRouteReq.Request request = new CarRouteReq.Request();
            request.setCar_id(licenseNo);
            request.setVchr_cd(vchr);

            bean.setAction(AppConstant.QUERY_CAR_ROUTE_BY_CHR);
            bean.setAppid(appId);
            bean.setOption(false);
            bean.setReq_time(System.currentTimeMillis());
            bean.setVersion(AppConstant.APP_VERSION);
            bean.setData(request);

            YdHttp.get().doAsyncPost(serviceUrl, appToken, bean, new YdResponseHandler<CarRouteRes>(MapActivity.this) {
                @Override
                public void onSuccess(CarRouteRes object) {
                    List<CarRouteRes.Response.CarRouteData> data = object.getBody().getData();
                    if (StringUtil.isListEmpty(data)) {
                        ToastUtil.showShortToast(MapActivity.this, "暂无车线轨迹数据");
                        Log.e(TAG, "暂无车线轨迹数据");
                    } else {
                        List<LatLng> latLngs = new ArrayList<>();

                        for (CarRouteRes.Response.CarRouteData datum : data) {
                            if (StringUtil.notNull(datum)) {
                                double latitude = StringUtil.safeParseLatitude(datum.getLatitude());
                                double longitude = StringUtil.safeParseLongitude(datum.getLongitude());
                                // Drops track points with a zero or negative coordinate, as marker
                                // building does.
                                if (latitude <= 0 || longitude <= 0) {
                                    continue;
                                }
                                LatLng latLng = new LatLng(latitude, longitude);
                                latLngs.add(latLng);
                            }
                        }
                        // Draws only with more than two valid points. With two or fewer, the
                        // markers and any old route stay as they are.
                        if (latLngs.size() > 2) {
                            if (!StringUtil.isListEmpty(mOverlayList)) {
                                List<Overlay> removeList = new ArrayList<>();
                                Log.d(TAG, "标记点数 mOverlayList = " + mOverlayList.size());
                                for (Overlay overlay : mOverlayList) {
                                    Bundle extraInfo = overlay.getExtraInfo();
                                    if (StringUtil.notNull(singleCarMarket)) {
                                        // Removes every overlay whose extra-info Bundle is not
                                        // equal to the selected car's, so that car stays on the
                                        // map.
                                        if (!singleCarMarket.getExtraInfo().equals(extraInfo)) {
                                            removeList.add(overlay);
                                        }
                                    }
                                }
                                Log.d(TAG, "移除的标记点数 removeList = " + removeList.size());
                                baiduMap.removeOverLays(removeList);
                            }

                            // Removes the previous route's overlays before creating the new one,
                            // so only one route shows.
                            if (routerManager != null) {
                                List<Overlay> oldList = routerManager.getOverlayList();
                                baiduMap.removeOverLays(oldList);
                            }
                            // RouterManager gets the track plus the current and destination
                            // positions from the car detail, and addToMap draws them; its overlay
                            // list is read back when the next route replaces this one.
                            routerManager = new RouterManager(baiduMap, latLngs, currentLatLng, endLatLng);
                            routerManager.addToMap();
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    ToastUtil.showShortToast(MapActivity.this, e.getMessage());

                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is ended on each return path, including the
        // early exit below.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getResources() == null || getApplicationContext() == null) {
            Log.e(TAG, "onCreate: getResources or getApplicationContext is null");
            finish();
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map);

        Intent intent = getIntent();
        serviceUrl = intent.getStringExtra(APP_SERVICE_URL);
        appId = intent.getStringExtra(APP_ID);
        appToken = intent.getStringExtra(APP_TOKEN);

        // finish() only schedules the close, so the setup below still runs with the empty values.
        if (StringUtil.isEmpty(serviceUrl) || StringUtil.isEmpty(appId)) {
            finish();
        }

        // Views must be looked up before initMapOptions, which reads mapView and attaches
        // listeners to the buttons.
        initViews();
        initMapOptions();

        // 车辆
        ivCar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MapActivity.class);
                // Re-clicking the category already shown does nothing; the tracing end calls still
                // run before the return.
                if (currentClassType == 0) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Closes popups without reloading, since the new category load clears the map
                // anyway.
                handleAfterCarInfoWindow(false);
                getDataByType(0);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 邮件员
        ivEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MapActivity.class);
                if (4 == currentClassType) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                handleAfterCarInfoWindow(false);
                getDataByType(4);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 中转
        ivTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MapActivity.class);
                if (1 == currentClassType) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                handleAfterCarInfoWindow(false);
                getDataByType(1);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 网点
        ivOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MapActivity.class);
                if (2 == currentClassType) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                handleAfterCarInfoWindow(false);
                getDataByType(2);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MapActivity.class);
                if (3 == currentClassType) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                handleAfterCarInfoWindow(false);
                getDataByType(3);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A tap on empty map closes popups and, when a car was selected, restores all markers.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Log.d(TAG, "mapView OnClickListener ");
                handleAfterCarInfoWindow(true);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards destroy to MapView as the SDK lifecycle requires, and drops pending messages so
        // neither the timer nor a late gesture message runs afterwards.
        if (mapView != null) {
            mapView.onDestroy();
        }
        handler.removeMessages(1);
        handler.removeMessages(TIME_CODE);
    }

    @Override
    public void onMapLoaded() {
        // The first markers shown are cars, loaded once the map has finished loading.
        updateBottomClass(false);
        getDataByType(0);
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Only moves whose start reported reason 1 are posted; moves with any other reason never
        // reach the reload check.
        if (mMapReason == 1) {
            Message message = Message.obtain();
            message.what = mMapReason;
            message.obj = mapStatus;
            if (handler instanceof Handler) {
                AsynchronousInstrumentation.sendMessage(handler, message);
            } else {
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        // Captures the reason and starting status that onMapStatusChangeFinish and the handler
        // read when this move ends.
        mMapReason = reason;
        lastMapStatus = mapStatus;
        Log.d(TAG, " onMapStatusChangeStart = " + mapStatus.zoom);
    }

    /**
     * Position of the last single tap in raw screen pixels, written by the gesture detector.
     */
    private Point lastPoint = new Point();

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        if (mapView != null) {
            // Forwards pause to MapView so the map follows the activity lifecycle; onResume
            // forwards resume the same way.
            mapView.onPause();
        }
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
