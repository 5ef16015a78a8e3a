/*
 * Opens links through a VIEW intent and shows a bottom dialog for choosing one of two map apps to
 * navigate to a PositionBean destination. If the chosen app is installed, its entry builds a route
 * URI from the destination's coordinates and encoded name; if not, it opens that app's web
 * download page. Both cases go through openUrl. Each click handler in the dialog dismisses it and
 * reports the click for analytics.
 */
package com.prisalin.ydcabin.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.h5wutong.PositionBean;

@Instrumented
public class NavUtils {
    /**
     * Only forwards to openUri.
     */
    public static void openUrl(Context context, String url) {
        openUri(context, url);
    }

    /**
     * If no app handles the URI, startActivity throws ActivityNotFoundException, which is not
     * caught here; a non-Activity context also needs FLAG_ACTIVITY_NEW_TASK, so callers pass an
     * Activity.
     */
    public static void openUri(Context context, String url) {
        Uri uri = Uri.parse(url);
        //通过 VIEW 意图打开链接
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 底部导航选择弹窗
     * @param amapInstalled 是否已安装高德地图
     * @param baiduInstalled 是否已安装百度地图
     * @param position 目的地
     */
    public static void showNavDialog(final Context context, final boolean amapInstalled, final boolean baiduInstalled, PositionBean position) {
        // The dialog sits at the bottom of the screen at full width and content height, with a 0.3
        // dim behind it.
        final Dialog dialog = new Dialog(context, R.style.TelDialog);
        View contentView = XMLParseInstrumentation.inflate(context, R.layout.nav_dialog, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setDimAmount(0.3f);
        dialog.show();

        TextView tv_nav_gaode = dialog.findViewById(R.id.tv_nav_gaode);
        // When the app is missing, the label changes to show that tapping leads to installing it;
        // the click below then opens the download page.
        if (!amapInstalled) {
            tv_nav_gaode.setText("高德地图(安装)");
        }
        tv_nav_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NavUtils.class);
                //高德地图路径规划，未安装时打开下载页
                String urlNavi = "amapuri://route/plan/?dlat=" + position.getGdLatitude() + "&dlon=" + position.getGdLongitude() + "&dname=" + Uri.encode(position.getName()) + "&dev=0&t=0";
                String adress = amapInstalled ? urlNavi : "https://wap.amap.com/";
                openUrl(context, adress);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        TextView tv_navi_bd = dialog.findViewById(R.id.tv_navi_bd);
        if (!baiduInstalled) {
            tv_navi_bd.setText("百度地图(安装)");
        }
        tv_navi_bd.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NavUtils.class);
                //百度地图驾车导航，使用 bd09ll 坐标，未安装时打开下载页
                String urlNavi = "baidumap://map/direction?" +
                        "destination=name:" + Uri.encode(position.getName()) +
                        "|latlng:" + position.getBdLatitude() + "," + position.getBdLongitude() +
                        "&coord_type=bd09ll&mode=driving&src=com.prisalin.ydcabin";
                String adress = baiduInstalled ? urlNavi : "https://map.baidu.com/zt/client/index/";
                openUrl(context, adress);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        View tv_cancel = dialog.findViewById(R.id.tv_cancel);
        // Cancel only closes the dialog, without opening any link.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NavUtils.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

}
