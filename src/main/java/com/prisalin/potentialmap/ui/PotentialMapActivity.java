/*
 * Shows a map of shops or regions whose markers come from a server query of the visible area, with
 * status filters, search, a list view and a preview popup. onCreate binds the views, then starts
 * location and registers the map callbacks. When the map loads, it fetches a default centre and
 * zoom and moves there. Each finished camera move recomputes the centre, radius and zoom and
 * re-requests markers, unless a preview is open. Marker taps, search results and the preview popup
 * all go through handleMarkerClick, selectedMarker and detailShowing. These decide what gets
 * redrawn and whether the camera drives new requests.
 */
package com.prisalin.potentialmap.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.hybrid.WebActivity;
import com.prisalin.potentialmap.R;
import com.prisalin.potentialmap.ZkManager;
import com.prisalin.potentialmap.bean.DefaultPoint;
import com.prisalin.potentialmap.bean.MarkerBean;
import com.prisalin.potentialmap.bean.QkRequest;
import com.prisalin.potentialmap.bean.ScreenBean;
import com.prisalin.potentialmap.http.MapHttp;
import com.prisalin.potentialmap.ui.pop.PreviewPopWindow;
import com.prisalin.potentialmap.ui.pop.ScreenPopWindow;
import com.prisalin.potentialmap.utils.MapUtils;
import com.prisalin.potentialmap.widget.BubbleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图首页
 */
@Instrumented
public class PotentialMapActivity extends AppCompatActivity implements View.OnClickListener{

    public ImageView backView;//返回
    public ImageView screenView;//筛选
    public TextView searchView;//搜索
    public ImageView lineView;//分割线

    public ImageView bottomLineView;//底部的灰色分割线

    public ImageView locateView;//定位
    public ImageView mineView;//我的
    public Button pendingButton;//待沟通
    public Button inProgressButton;//沟通中
    public Button doneButton;//已合作
    public Button listButton;//列表
    public Button addButton;//添加
    public TextView titleTypeView;//标题类型
    public LinearLayout topLayout;//顶部布局

    /**
     * Created in initMap and shared by the default-point, marker and list requests; it must exist
     * before onMapLoaded fires.
     */
    public MapHttp mapHttp;
    public MapView mapView = null;
    public BaiduMap baiduMap;
    public LocationClient locationClient = null;
    public MyLocationListener locationListener = new MyLocationListener();
    /**
     * Not read or changed anywhere here; MyLocationListener stops the client after its first fix
     * instead.
     */
    public boolean firstLocation = true;//是否是第一次定位
    /**
     * Stays null until the first location fix arrives. Until then the locate button does nothing
     * and requests and popups receive null.
     */
    public LatLng myLocation;//定位到的位置
    public ScreenPopWindow screenPopWindow;//筛选弹窗
    public PreviewPopWindow previewPopWindow;//预览弹窗

    /**
     * Replaced wholesale by the filter popup's result and passed to every marker and list request.
     */
    public ScreenBean screenBean;//筛选参数
    /**
     * -1 means no status filter. Values 0, 1 and 2 match the pending, in-progress and done
     * buttons, and onClick toggles them.
     */
    public int selectedStatus = -1;//选中的状态
    public String role = "";//当前登录人的身份
    public List<MarkerBean> markers = new ArrayList<>();//覆盖物数组
    /**
     * Half the diagonal of the visible bounds, recomputed after every camera move and sent as the
     * search radius.
     */
    public int radius = 0;//当前地图可视区域半径
    /**
     * Rounded camera zoom, sent as a string with each request. It is also overwritten by the
     * server's default proportion.
     */
    public int zoom = 6;//当前缩放级别

    /**
     * Initial camera centre used in initLocation; requestDefaultPoint replaces both coordinates
     * with the server's point.
     */
    public double defaultLongitude = 121.219240;
    public double defaultLatitude = 31.198715;

    /**
     * Set only by onMapLoaded. requestMarkers refuses to run before it, so camera moves during the
     * first load fetch nothing.
     */
    public boolean mapLoaded = false;//地图初始渲染完成
    /**
     * Cleared while showMarkers rebuilds the overlays and set again at its end. requestMarkers
     * skips while it is false.
     */
    public boolean renderFinished = true;//地图渲染完成
    /**
     * Centre of the last finished camera move. These are sent as the query centre and cached in
     * ZkManager.
     */
    public double screenLongitude;//所请求的中心点经度
    public double screenLatitude;//所请求的中心点纬度

    /**
     * Request code for the search page; onActivityResult only acts on results carrying this code
     * and result code 1.
     */
    public final int requestCode = 100;
    /**
     * 地图状态变化监听
     */
    public BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Runs after every pan or zoom, including programmatic ones from zoomTo and animateTo,
            // so each camera change can trigger a request.
            LatLng latLng = mapStatus.target;//当前显示的请求点
            LatLngBounds latLngBounds = mapStatus.bound;
            double diagonal = DistanceUtil.getDistance(latLngBounds.southwest, latLngBounds.northeast);//可视区域对角线长度
            float zoomLevel = baiduMap.getMapStatus().zoom;//当前缩放级别
            // The cast applies before the division. For example, a diagonal of 12345.6 becomes
            // 12345, and integer division gives a radius of 6172.
            radius = (int) diagonal / 2;
            // Rounds to the nearest level: 12.4 gives 12 and 12.5 gives 13.
            zoom = Math.round(zoomLevel);
            screenLongitude = latLng.longitude;
            screenLatitude = latLng.latitude;
            Log.i("gx--","screenLongitude: "+screenLongitude+"  screenLatitude: "+screenLatitude);
            // While a preview is open, the camera moves to the tapped marker. Refreshing here
            // would clear the map and redraw it without the highlighted bubble.
            if (!detailShowing){//如果正在展示预览或详情，则不刷新覆盖物。
                requestMarkers();//请求覆盖物
            }
        }
    };

    /**
     * 地图加载完成回调
     */
    public BaiduMap.OnMapLoadedCallback mapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            // Marks the map as ready before the default-point request. The camera move it causes
            // can then pass the mapLoaded check in requestMarkers.
            mapLoaded = true;
            requestDefaultPoint();
        }
    };

    /**
     * 地图渲染回调
     */
    public BaiduMap.OnMapRenderCallback mapRenderCallback = new BaiduMap.OnMapRenderCallback() {
        @Override
        public void onMapRenderFinished() {
            renderFinished = true;
        }
    };

    /**
     * 覆盖物点击监听
     */
    public BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Reads back the bean that addMarker stored under "key" in each marker's extra info.
            MarkerBean markerBean = (MarkerBean) marker.getExtraInfo().getSerializable("key");//获取点的信息
            Log.i("gx--", "覆盖物点击 : " + markerBean.toString());
            handleMarkerClick(markerBean);
            // Returning true consumes the tap so the map does not also apply its default marker
            // handling.
            return true;
        }
    };


    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        // Runs the base setup between the tracing start and end calls, so the whole creation is
        // traced.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_potential_map);

        Window window = getWindow();
        //取消透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(getResources().getColor(R.color.poten_yellow));
        //文字变黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // The role is read once here and reused for the default-point query, every marker request
        // and the list page.
        role = ZkManager.getInstance().getRole();

        // Views must be bound before initMap, since initMap uses mapView and later callbacks use
        // listButton and the layouts.
        this.initView();
        initMap();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 初始化控件
     */
    public final void initView() {
        lineView = findViewById(R.id.iv_line);
        bottomLineView = findViewById(R.id.iv_line_bottom);
        mapView = findViewById(R.id.bmapView);
        topLayout = findViewById(R.id.ll_top);
        backView = findViewById(R.id.iv_back);
        screenView = findViewById(R.id.iv_screen);
        locateView = findViewById(R.id.iv_dingwei);
        backView.setOnClickListener(this);
        screenView.setOnClickListener(this);
        locateView.setOnClickListener(this);
        pendingButton = findViewById(R.id.btn_daigoutong);
        pendingButton.setOnClickListener(this);
        inProgressButton = findViewById(R.id.btn_goutongzhong);
        inProgressButton.setOnClickListener(this);
        doneButton = findViewById(R.id.btn_yihezuo);
        doneButton.setOnClickListener(this);
        listButton = findViewById(R.id.btn_list);
        listButton.setOnClickListener(this);
        addButton = findViewById(R.id.iv_add);
        addButton.setOnClickListener(this);
        searchView = findViewById(R.id.tv_search);
        searchView.setOnClickListener(this);
        mineView = findViewById(R.id.iv_mine);
        mineView.setOnClickListener(this);
        titleTypeView = findViewById(R.id.tvTitleType);
        titleTypeView.setOnClickListener(this);
    }

    /**
     * 对外暴露的跳转搜索页面
     */
    public void openSearch() {
        // Passes the current fix and requestCode so the result comes back through
        // onActivityResult.
        MapUtils.openSearchPage(PotentialMapActivity.this, myLocation, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);//第一个参数是进入的方式，第二个参数是退出的方式
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 is what this method treats as a map-search result; any other code falls
        // straight through to super.
        if (requestCode == this.requestCode && resultCode == 1) {//1地图搜索
            MarkerBean selectedMarker = (MarkerBean) data.getSerializableExtra("MarkerBean");
            if (selectedMarker == null) {
                return;
            }

            if (this.markers != null && !this.markers.isEmpty()) {//之前有覆盖物：
                // The first marker's proportion tells which kind of overlay is showing. Below 13
                // the map holds region count markers, so they are cleared before the chosen shop
                // is drawn.
                if (this.markers.get(0).proportion < 13) {//比例尺小于13，清除该覆盖物，单独绘制此覆盖物
                    baiduMap.clear();
                }
            }

            // Moves the camera to the result and may open its preview. addMarker then draws it
            // even when the map was not cleared.
            this.handleMarkerClick(selectedMarker);
            addMarker(selectedMarker);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化地图
     */
    public final void initMap() {
        // Both must exist before the map callbacks fire, because requestMarkers and
        // requestDefaultPoint read them.
        mapHttp = new MapHttp();
        screenBean = new ScreenBean();

        //隐藏缩放控件
        mapView.showZoomControls(false);
        //隐藏百度logo
        mapView.removeViewAt(1);
        //初始化
        baiduMap = mapView.getMap();
        // Location and map listeners are set up only after baiduMap is obtained from the view.
        this.initLocation();
    }

    /**
     * 定位
     */
    public final void initLocation() {
        // Shows the location layer; onDestroy turns it off again.
        baiduMap.setMyLocationEnabled(true);

        //LocationClient类必须在主线程中声明
        locationClient = new LocationClient(this);
        //定位初始化
        LocationClientOption option = new LocationClientOption();
        //打开GPS
        option.setOpenGps(true);
        //设置返回经纬度坐标类型
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000);
        //需要地址信息
        option.setIsNeedAddress(true);
        //需要位置语义化信息，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationDescribe(true);
        // With a 1000 ms scan span the client would repeat fixes, but MyLocationListener stops it
        // after the first one.
        locationClient.setLocOption(option);
        //注册监听函数
        MyLocationListener listener = new MyLocationListener();
        locationClient.registerLocationListener(listener);
        locationClient.start();

        // Registered before the initial setMapStatus, so that move also reaches
        // onMapStatusChangeFinish. requestMarkers ignores it until the map has loaded.
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);

        //设置缩放级别
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().zoom(6) // 级别越大，地图越清晰
                        .target(new LatLng(defaultLatitude, defaultLongitude)).build());//缩小地图的显示级别
        // Starts at zoom 6 over the default coordinates until the server's default point arrives.
        baiduMap.setMapStatus(mapStatusUpdate);

        //地图加载完成回调
        baiduMap.setOnMapLoadedCallback(mapLoadedCallback);

        //设置地图渲染监听器
        baiduMap.setOnMapRenderCallbadk(mapRenderCallback);
        //地图覆盖物点击监听
        baiduMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * 请求后台，获取展示点信息：
     */
    public final void requestDefaultPoint() {
        // Called once from onMapLoaded; the role decides which default point and zoom the server
        // returns.
        mapHttp.queryLocationByRole(this.role, new MapHttp.MapHttpHandler<DefaultPoint>() {
            @Override
            public void onSuccess(DefaultPoint result) {
                Log.i("zk--", "获取默认地图点:  " + FastJsonInstrumentation.toJSONString(result));
                // Fields and camera are changed on the UI thread. The resulting camera move then
                // fires onMapStatusChangeFinish, which loads the markers.
                runOnUiThread(() -> {
                    defaultLatitude = result.getLatitude();
                    defaultLongitude = result.getLongitude();
                    // Stores the server's proportion directly as the zoom level; the next finished
                    // camera move replaces it with the rounded actual zoom.
                    zoom = result.getProportion();
                    //设置缩放的等级
                    zoomTo(new LatLng(defaultLatitude, defaultLongitude), zoom);
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                try{
                    // A "Socket closed" message is not shown; any other error text is posted to
                    // the UI thread as a long toast.
                    if (!"Socket closed".equals(errorMsg)){
                        listButton.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PotentialMapActivity.this, "" + errorMsg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }catch (Exception e){}
            }
        });
    }


    /**
     * 缩放到某个点
     */
    public void zoomTo(LatLng latLng, int zoom) {
        // Applies the zoom at once around the current centre, then animates to the target. Each
        // step can end in its own status-change callback.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().zoom(zoom).build());//缩小地图的显示级别
        baiduMap.setMapStatus(mapStatusUpdate);

        this.animateTo(latLng);
    }

    /**
     * 移动到某个点
     */
    public void animateTo(LatLng latLng) {
        // A null target, such as myLocation before the first fix, leaves the camera unchanged.
        if (latLng == null) {
            return;
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(mapStatusUpdate);//地图动画移动至定位的中心
    }

    /**
     * 处理预览/覆盖物点击事件
     */
    public final void handleMarkerClick(MarkerBean markerBean) {
        if (markerBean == null) {
            return;
        }
        try {
            // MapUtils converts the marker's proportion into a camera zoom. The thresholds below
            // then pick what happens.
            int zoom = MapUtils.zoomForProportion(markerBean.proportion);
            zoomTo(new LatLng(markerBean.latitude, markerBean.longitude), zoom);
            // Proportion 13 or more with type 1 marks this shop as selected. The next showMarkers
            // redraws it before the new results, and the request callback then clears the
            // selection.
            if (markerBean.proportion >= 13 && markerBean.type == 1) {//放大到当前地标，赋值给选中相关。
                selectedMarker = markerBean;
            }
            // At proportion 15 or more, detailShowing is set before showPreview. The camera move
            // started above must not trigger a refresh that would clear the highlighted bubble.
            if (markerBean.proportion >= 15) {
                //进入预览模式
                this.detailShowing = true;
                this.selectedMarker = markerBean;
                this.showPreview(markerBean);
                this.addMarker(markerBean);
            }
        } catch (Exception e) {
            Log.i("zk--", "" + e.toString());
        }
    }

    //当前是否在展示详情
    public boolean detailShowing = false;
    /**
     * Drawn first by showMarkers and compared by sellerId in createBubbleDescriptor to choose the
     * highlight colour. It is cleared after each marker response and by restoreDefaultView.
     */
    public MarkerBean selectedMarker = null;

    /**
     * 点击预览关闭按钮，恢复顶部和底部的控件
     */
    public final void restoreDefaultView(MarkerBean markerBean) {
        // Clearing the flag lets later camera moves fetch markers again. Redrawing with no
        // selection gives this shop a white bubble instead of a yellow one.
        this.detailShowing = false;
        this.selectedMarker = null;
        this.addMarker(markerBean);//关闭弹窗，重新绘制此覆盖物
        // Discards the merged detail map that showPreview stored, so the next preview starts from
        // its own bean.
        ZkManager.getInstance().setDetailsOptions(null);//关闭窗口时，同时设置详情为null
        //恢复
        ViewCompat.animate(topLayout).setDuration(300).translationY(0).start();
        ViewCompat.animate(mapView).setDuration(300).translationY(0).start();
        mineView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示时，隐藏顶部和底部的部分控件
     */
    public final void hideControls() {
        // Slides the top bar up 200 pixels and the map up 400 over 300 ms to make room for the
        // preview. restoreDefaultView returns both to 0.
        mineView.setVisibility(View.INVISIBLE);
        ViewCompat.animate(topLayout).setDuration(300).translationY(-200).start();
        ViewCompat.animate(mapView).setDuration(300).translationY(-400).start();
    }

    /**
     * 恢复选中项的UI
     */
    public final void resetFilterButtons() {
        // Sets all three filter buttons to their plain drawables; onClick then highlights at most
        // the one it selects.
        pendingButton.setBackgroundResource(R.drawable.daigoutong);
        inProgressButton.setBackgroundResource(R.drawable.goutongzhong);
        doneButton.setBackgroundResource(R.drawable.yihezuo);
    }

    /**
     * 根据可视区域内的点绘制覆盖物
     */
    public void showMarkers(List<MarkerBean> markerList) {
        // A null list leaves the current overlays untouched. An empty list clears the map and
        // leaves only the selected marker, if any.
        if (markerList == null)
            return;

        // Drops renderFinished for the duration of the rebuild, so requestMarkers skips any call
        // made during it.
        renderFinished = false;

        //清空之前的覆盖物
        this.clearMap();
        //重新绘制选中地标详情
        this.addMarker(this.selectedMarker);

        for (MarkerBean markerBean : markerList) {
            addMarker(markerBean);
        }

        renderFinished = true;
    }

    /**
     * 清空地图
     */
    public final void clearMap() {
        baiduMap.clear();
    }

    /**
     * 给地图添加点
     */
    public final void addMarker(MarkerBean markerBean) {
        if (markerBean == null) {
            return;
        }
        // 定义Maker坐标点
        LatLng point = new LatLng(markerBean.latitude, markerBean.longitude);
        BitmapDescriptor bitmap = null;
        // Proportion decides the style: 13 or more draws a named bubble for one shop, lower values
        // draw a count marker for a region.
        if (markerBean.proportion >= 13) {
            // 构建Marker图标
            bitmap = this.createBubbleDescriptor(markerBean);//绘制气泡覆盖物
        } else {
            bitmap = this.createCountDescriptor(markerBean.total, markerBean.shopName);//绘制数量覆盖物
        }
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(false);
        // 在地图上添加Marker，并显示
        Marker marker = (Marker) baiduMap.addOverlay(option);
        // 往覆盖物里设置数据
        Bundle bundle = new Bundle();
        // The bean is stored under the key that markerClickListener reads, so a tap can recover
        // what was drawn.
        bundle.putSerializable("key", markerBean);//将点的信息存入bundle
        marker.setExtraInfo(bundle);
    }

    /**
     * 气泡样式的覆盖物
     */
    public final BitmapDescriptor createBubbleDescriptor(MarkerBean markerBean) {
        // 构建Marker图标
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(this), R.layout.custom_bubble_pop, null);
        TextView contentView = view.findViewById(R.id.tv_content);
        BubbleLayout bubbleLayout = view.findViewById(R.id.bb);
        String content = markerBean.shopName;
        // The bubble is yellow only when the bean's sellerId matches a non-empty selected sellerId
        // and proportion is at least 15. Every other bubble is white.
        if (markerBean.sellerId != null && selectedMarker != null && !TextUtils.isEmpty(selectedMarker.sellerId)
                && markerBean.sellerId.equals(selectedMarker.sellerId) && markerBean.proportion >= 15) {
            bubbleLayout.setBgColor(this.getResources().getColor(R.color.poten_yellow));//设置气泡颜色
        } else {
            bubbleLayout.setBgColor(this.getResources().getColor(R.color.white));
        }
        contentView.setText(content);
        // The inflated view is turned into a bitmap icon.
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * 绘制数量覆盖物
     */
    public final BitmapDescriptor createCountDescriptor(int total, String regionName) {
        // 构建Marker图标
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(this), R.layout.custom_bd_pop, null);
        TextView tv_name;
        TextView tv_num;
        tv_name = (TextView) view.findViewById(R.id.pop_name);
        tv_num = (TextView) view.findViewById(R.id.pop_num);
        // Concatenating with "" turns the count into text, so a total of 0 shows as "0".
        tv_num.setText(total + "");
        tv_name.setText(regionName);
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * 点击筛选按钮
     */
    public final void showScreenPopup(View v) {
        // A new popup is built on each tap with the current filter. Its result replaces screenBean
        // and triggers a fresh marker request.
        screenPopWindow = new ScreenPopWindow(this, screenBean, new ScreenPopWindow.OnScreenListener() {
            @Override
            public void onScreenChanged(ScreenBean result) {
                screenBean = result;
                requestMarkers();
            }
        });

        // Anchored under the divider line below the top bar.
        screenPopWindow.showAsDropDown(lineView, 0, 0);
    }


    /**
     * 显示预览弹窗
     */
    public final void showPreview(MarkerBean markerBean) {
        if (markerBean == null) {
            return;
        }
        // Converts the bean to a JSONObject through a JSON round trip. Entries already held in
        // ZkManager are copied over it, so on a shared key the stored value wins.
        JSONObject jsonObjectDetails = JSON.parseObject(JSON.toJSON(markerBean).toString());
        Map<String, Object> details = ZkManager.getInstance().getDetailsOptions();
        if (details != null) {//合并map数据
            jsonObjectDetails.putAll(details);
        }
        //同时设置详情
        ZkManager.getInstance().setDetailsOptions(jsonObjectDetails);

        previewPopWindow = new PreviewPopWindow(this, markerBean, myLocation, new PreviewPopWindow.OnClickListener() {
            @Override
            public void onVisitClick(MarkerBean markerBean) {
                MapUtils.openVisit(PotentialMapActivity.this, markerBean);
            }

            @Override
            public void onPreviewClick(MarkerBean markerBean) {
                //打开详情界面
                MapUtils.openDetail(PotentialMapActivity.this, markerBean);
            }
        });

        // Any way of closing the popup restores the layout and redraws the marker without the
        // highlight.
        previewPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //重置底部和顶部UI
                restoreDefaultView(markerBean);
            }
        });

        // The popup is shown before hideControls starts the slide animations.
        previewPopWindow.showAtLocation(bottomLineView, Gravity.BOTTOM, 0, 0);

        //隐藏顶部和底部部分控件
        hideControls();
    }

    /**
     * 地图点
     */
    public final void requestMarkers() {
        // Calls made before the first load or during showMarkers are dropped, not queued; a later
        // camera move or button tap must trigger the next request.
        if (!mapLoaded || !renderFinished) {//如果地图没有加载完成或者渲染没有完成，则不执行刷新操作
            return;
        }

        //设置搜索参数缓存
        ZkManager.getInstance().putParam("screenLongitude", "" + screenLongitude);
        ZkManager.getInstance().putParam("screenLatitude", "" + screenLatitude);
        ZkManager.getInstance().putParam("radius", "" + radius);

        // Uses the same arguments as the list button, so the list page shows the same query as the
        // map.
        QkRequest qkRequest = mapHttp.buildRequest(screenBean, "" + zoom, role, selectedStatus, "" + screenLongitude, "" + screenLatitude, radius, myLocation);
        mapHttp.queryMarkers(qkRequest, new MapHttp.MapHttpHandler<List<MarkerBean>>() {
            @Override
            public void onSuccess(List<MarkerBean> result) {
                // On the UI thread, as SearchActivity applies its results: two answers drawn at once on
                // OkHttp's threads shared markers, and the one that failed left renderFinished false.
                runOnUiThread(() -> {
                    // The shared markers list is replaced rather than appended. onActivityResult
                    // reads its first entry to tell which marker style is on the map.
                    markers.clear();
                    if (result != null && !result.isEmpty()) {
                        markers.addAll(result);
                    }
                    showMarkers(markers);
                    // Cleared after drawing, so the previously selected shop appears only in this
                    // refresh.
                    selectedMarker = null;
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                try{
                    if (!"Socket closed".equals(errorMsg)){
                        listButton.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PotentialMapActivity.this, "" + errorMsg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }catch (Exception e){}
            }
        });
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_back) {
            // finish is overridden below to report the activity as finished after the base call.
            finish();
        } else if (v.getId() == R.id.iv_screen) {
            showScreenPopup(v);
        } else if (v.getId() == R.id.iv_dingwei) {
            animateTo(myLocation);
        } else if (v.getId() == R.id.btn_daigoutong) {//待沟通
            this.resetFilterButtons();
            // Tapping the active filter turns it off (-1) with every button plain. Tapping another
            // filter highlights only that one: for example, selectedStatus 0 then in-progress
            // gives 1.
            if (selectedStatus != 0) {
                pendingButton.setBackgroundResource(R.drawable.daigoutong_h);
                selectedStatus = 0;
            } else {
                selectedStatus = -1;
            }
            requestMarkers();

        } else if (v.getId() == R.id.btn_goutongzhong) {//沟通中
            this.resetFilterButtons();
            if (selectedStatus != 1) {
                inProgressButton.setBackgroundResource(R.drawable.goutongzhong_h);
                selectedStatus = 1;
            } else {
                selectedStatus = -1;
            }
            requestMarkers();
        } else if (v.getId() == R.id.btn_yihezuo) {//已合作
            this.resetFilterButtons();
            if (selectedStatus != 2) {
                doneButton.setBackgroundResource(R.drawable.yihezuo_h);
                selectedStatus = 2;
            } else {
                selectedStatus = -1;
            }
            requestMarkers();
        } else if (v.getId() == R.id.btn_list) {//列表
            // Opens the list with a request built from the current filter, status, zoom, centre
            // and radius.
            MapUtils.openList(this, mapHttp.buildRequest(screenBean, "" + zoom, role, selectedStatus, "" + screenLongitude, "" + screenLatitude, radius, myLocation));
        } else if (v.getId() == R.id.iv_add) {//添加
            MapUtils.openAddCustomer(this);
        } else if (v.getId() == R.id.tv_search) {//搜索
            openSearch();
        } else if (v.getId() == R.id.iv_mine) {
            HashMap<String, Object> options = new HashMap<>();
            options.put("page", "Mine");
            options.put("role", ZkManager.getInstance().getRole());
            options.put("from", "app");
            // Opens a web page with the "Mine" page, the current role and "app" as source, for the
            // current customer id.
            WebActivity.launchH5Activity(PotentialMapActivity.this, ZkManager.getInstance().getCustomerId(), true, options);
        }else if (v.getId() == R.id.tvTitleType){
            //点击标题类型
            this.onBackPressed();
        }
        // Tracing and click tracking run after every branch, including back and finish.
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            //定位数据
            baiduMap.setMyLocationData(locData);
            // The first fix fills myLocation, which is used by the locate button, the search page,
            // requests and the preview. The client is then stopped, so the value is not updated
            // again.
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            locationClient.stop();
        }
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        // The map view's lifecycle calls follow the activity's resume, pause and destroy.
        mapView.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        mapView.onPause();
        ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location client and hides the location layer before the map view is destroyed.
        // Setting mapView to null afterwards makes the listener ignore late fixes.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
    }

    @Override
    public void finish() {
        super.finish();
        //将当前Activity出栈，这个方法必须在super.finish()后面调用
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getName());
    }

    @Override
    public void onStop() {
        // The tracing stop call runs after the base onStop.
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void onRestart() {
        // The restart is wrapped in start and end tracing calls, like the other lifecycle methods.
        ActivityInfo.onReStartTrace(this.getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(this.getClass().getName());
    }
}
