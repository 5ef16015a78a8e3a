/*
 * Shows a full-width popup with one shop marker's details and forwards taps to the caller. The
 * constructor inflates the layout, stores the activity and marker, replacing a null marker with a
 * blank MarkerBean, then fills the views in initView and sets window properties in
 * initPopupWindow. initView maps the platform code to an icon, the cooperation state to a status
 * label and the distance to metres or kilometres. A tap on the popup body or the visit button goes
 * to the OnClickListener. A tap on the distance offers navigation when a supported map app is
 * installed.
 */
package com.prisalin.potentialmap.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.potentialmap.R;
import com.prisalin.potentialmap.bean.MarkerBean;
import com.prisalin.potentialmap.utils.DialogUtils;
import com.prisalin.potentialmap.utils.PkgUtils;

/**
 * 预览数据弹窗。
 */
@Instrumented
public class PreviewPopWindow extends PopupWindow implements View.OnClickListener {

    // 自身的参数。
    public OnClickListener listener;
    public Activity activity;
    public LatLng position;
    public MarkerBean marker;
    /**
     * Inflated once in the constructor; initView finds its children and initPopupWindow sets it as
     * the popup content.
     */
    public final View contentView;

    // 布局相关控件。
    public LinearLayout previewLayout;
    public ImageView shopImage;
    public TextView shopNameText;
    public TextView shopStatusText;
    public TextView distanceText;
    public TextView shopIdText;
    public TextView networkText;
    public TextView volumeText;
    public TextView classText;
    public TextView nameText;
    public TextView telText;
    public TextView addrText;
    public Button visitButton;

    /**
     * 门店状态码转化为对应的文字。
     */
    public final String getStatusText(int code) {
        // Codes 1 to 8 map to their string resources; any other code falls back to the
        // unknown-status prefix plus the number, for example 9 gives "未知状态9".
        String text;
        switch (code) {
            case 1:
                text = activity.getString(R.string.status1);
                break;
            case 2:
                text = activity.getString(R.string.status2);
                break;
            case 3:
                text = activity.getString(R.string.status3);
                break;
            case 4:
                text = activity.getString(R.string.status4);
                break;
            case 5:
                text = activity.getString(R.string.status5);
                break;
            case 6:
                text = activity.getString(R.string.status6);
                break;
            case 7:
                text = activity.getString(R.string.status7);
                break;
            case 8:
                text = activity.getString(R.string.status8);
                break;
            default:
                text = "未知状态" + code;
                break;
        }
        return text;
    }

    /**
     * Platform codes 2, 3 and 4 each have their own drawable; every other value, including 0 or 1,
     * uses the fallback icon.
     */
    public final int getPlatformIcon(int platform) {
        int imageResId;
        if (platform == 2) {
            imageResId = R.drawable.jingdong;
        } else if (platform == 3) {
            imageResId = R.drawable.pinduoduo;
        } else if (platform == 4) {
            imageResId = R.drawable.cainiao;
        } else {
            imageResId = R.drawable.qita;
        }
        return imageResId;
    }

    public PreviewPopWindow(Activity activity, MarkerBean marker, LatLng position, OnClickListener listener) {
        super(activity);
        // 初始化弹窗布局。
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater instanceof LayoutInflater) {
            // A non-null inflater passes the instanceof check and is inflated through the
            // instrumented inflate helper.
            contentView = XMLParseInstrumentation.inflate(layoutInflater, R.layout.preview_pop, null);
        } else {
            contentView = layoutInflater.inflate(R.layout.preview_pop, null);
        }

        // 赋值，方便后续使用。
        this.listener = listener;
        this.activity = activity;
        this.position = position;
        // A blank bean keeps initView and the click callbacks from getting a null marker;
        // listeners then receive this placeholder.
        if (marker == null) {
            this.marker = new MarkerBean();
        } else {
            this.marker = marker;
        }

        // Must run after the fields above are set, because initView reads activity and marker.
        initView();

        initPopupWindow();
    }

    /**
     * 设置弹窗属性。
     */
    public final void initPopupWindow() {
        setAnimationStyle(R.style.preview_anim_style);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹窗宽。
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹窗高。
        // Focusable together with outside-touchable lets the popup take input and be dismissed by
        // a tap outside it.
        setFocusable(true); // 设置弹窗内可点击。
        setOutsideTouchable(true); // 外面可点击。
        setBackgroundDrawable(null);
    }

    /**
     * 初始化界面控件。
     */
    public final void initView() {
        previewLayout = contentView.findViewById(R.id.ll_preview_all);
        previewLayout.setOnClickListener(this);

        shopImage = contentView.findViewById(R.id.iv_shop_img);
        shopNameText = contentView.findViewById(R.id.tv_shop_name);
        shopStatusText = contentView.findViewById(R.id.tv_shop_status);
        distanceText = contentView.findViewById(R.id.tv_distance);
        shopIdText = contentView.findViewById(R.id.tv_shop_id);
        networkText = contentView.findViewById(R.id.tv_network);
        volumeText = contentView.findViewById(R.id.tv_volume);
        classText = contentView.findViewById(R.id.tv_class);
        nameText = contentView.findViewById(R.id.tv_name);
        telText = contentView.findViewById(R.id.tv_tel);
        addrText = contentView.findViewById(R.id.tv_adr);

        visitButton = contentView.findViewById(R.id.btn_visiting);
        visitButton.setOnClickListener(this);

        // 赋值显示。
        shopImage.setBackgroundResource(getPlatformIcon(marker.ly));
        shopNameText.setText(marker.shopName);
        // isHz equal to 1 wins over any progress code; otherwise a progress code below 1 hides the
        // label but keeps its layout space.
        if (marker.isHz == 1) {
            shopStatusText.setText("已合作");
        } else {
            if (marker.progressInCooperation < 1) {
                shopStatusText.setVisibility(View.INVISIBLE);
            } else {
                shopStatusText.setText(getStatusText(marker.progressInCooperation));
            }
        }
        shopIdText.setText(marker.sellerId);

        // 需要根据距离来设置当前顾客的距离显示。
        double distance = marker.distance;
        // Only values strictly above 1000 switch to km, so exactly 1000 shows "1000m" and 999.6
        // also rounds to "1000m".
        if (distance > 1000) {
            // 可以保留小数点后一位的km。
            double m = (double) Math.round(distance / 100.0d) / 10.0d;
            String km = m + "km";
            distanceText.setText(km);
        } else {
            // 没有千米就显示X米就可以了。
            long v = Math.round(distance);
            String m = v + "m";
            distanceText.setText(m);
        }
        networkText.setText(marker.gs);
        volumeText.setText(marker.shopXl);
        classText.setText(marker.shopType);
        nameText.setText(marker.lxrxm);
        telText.setText(marker.mobile);
        addrText.setText(marker.addr);

        distanceText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PreviewPopWindow.class);
                // Checks two map apps by package name; the dialog receives both flags so it can
                // offer only the installed ones.
                boolean gaodeFlg = PkgUtils.isAppInstalled("com.autonavi.minimap", activity);
                boolean baiduFlg = PkgUtils.isAppInstalled("com.baidu.BaiduMap", activity);
                if (!gaodeFlg && !baiduFlg) {
                    Toast.makeText(activity, "请安装高德或百度地图", Toast.LENGTH_LONG).show();
                } else {
                    DialogUtils.showNavigationDialog(activity, gaodeFlg, baiduFlg, marker);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, PreviewPopWindow.class);
        // Taps are told apart by view id; when no listener was given, a tap does nothing beyond
        // the tracking calls.
        if (v.getId() == R.id.ll_preview_all) {
            if (listener != null) {
                listener.onPreviewClick(marker);
            }
        } else if (v.getId() == R.id.btn_visiting) {
            if (listener != null) {
                listener.onVisitClick(marker);
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 弹窗按钮回调事件。
     */
    public interface OnClickListener {
        /**
         * Called with the stored marker when the popup body is tapped.
         */
        void onPreviewClick(MarkerBean marker);

        /**
         * Called with the stored marker when the visit button is tapped.
         */
        void onVisitClick(MarkerBean marker);
    }
}
