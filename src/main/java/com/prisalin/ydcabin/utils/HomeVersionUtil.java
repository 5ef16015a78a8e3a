/*
 * Drives a chain of server requests run before entering the main screen, each step started from
 * the callbacks of the one before. The usual path is requestInitConfig, then requestChangeHome
 * (directly for whitelisted users, otherwise after location permission), requestMyHomeVersion, a
 * device check that may show a bind or change-device dialog, and requestNewVerPage, whose
 * callbacks save a rate label, start MainActivity and finish the activity. All tasks share the one
 * activity given to the constructor, and most sends are skipped once it is finishing or destroyed.
 * Config results go to MMKV and to static fields shared by all instances.
 */
package com.prisalin.ydcabin.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mmkv.MMKV;
import com.prisalin.android.nav.NavComponent;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.utils.DeviceIdUtils;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.common.util.JumpUtil;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.function.index_setting.net.EmptyRequest;
import com.prisalin.ydcabin.function.login.net.CommonUseBindReq;
import com.prisalin.ydcabin.function.login.net.CommonUseBindRes;
import com.prisalin.ydcabin.function.login.net.CommonUseReq;
import com.prisalin.ydcabin.function.login.net.CommonUseRes;
import com.prisalin.ydcabin.function.login.net.VersionReq;
import com.prisalin.ydcabin.function.login.net.VersionRes;
import com.prisalin.ydcabin.function.main.bean.JsBean;
import com.prisalin.ydcabin.function.main.net.JifenReq;
import com.prisalin.ydcabin.function.main.net.JifenRes;
import com.prisalin.ydcabin.h5wutong.ButtonCreate;
import com.prisalin.ydcabin.laipai.netbean.WhiteRes;
import com.prisalin.ydcabin.switchDevice.ChangeRequestActivity;
import com.prisalin.ydcabin.switchDevice.SwitchDeviceDialogFragment;
import com.prisalin.ydcabin.switchDevice.SwitchType;

import java.util.List;

public class HomeVersionUtil {
    /**
     * The six tasks are built once in the constructor and reused for every send; their callbacks
     * choose the next step of the chain.
     */
    private final HttpTask homeVersionTask;
    private final HttpTask jifenTask;
    private final HttpTask initConfigTask;
    private final HttpTask checkDeviceTask;
    private final HttpTask bindDeviceTask;
    private Activity activity;
    private final HttpTask changeHomeTask;
   /**
    * Static, so shared across instances; false until a successful init-config response with data
    * overwrites them, which each such response does.
    */
   public static boolean watermark=false;
    public static boolean forceUpdate=false;
    /**
     * Only builds the tasks; nothing is sent until a public request method or
     * checkLocationPermission is called.
     */
    public HomeVersionUtil(Activity activity) {
        this.activity = activity;
        //设备id校验
        checkDeviceTask = new HttpTask<CommonUseReq, CommonUseRes>(activity) {
            @Override
            public void onErrorMsg(CommonUseReq req, String msg) {
                // A transport error on the device check skips all dialogs and goes straight to the
                // rate request, so startup still reaches the main screen.
                requestNewVerPage();
            }

            @Override
            public void onTrueMsg(CommonUseReq req, CommonUseRes res) {
                ResCommonBean<CommonUseRes.ResponseData> body = res.getBody();
                if ("SUCCESS".equals(body.getCode())) {
                    CommonUseRes.ResponseData data = body.getData();
                    // messageType 1 asks to bind this device, 2 reports a device change; any other
                    // value, or no data, continues to the rate request.
                    if (data != null && data.getMessageType() == 1) {
                        SwitchDeviceDialogFragment dialogFragment = new SwitchDeviceDialogFragment(SwitchType.BIND);
                        dialogFragment.setClickListener(new SwitchDeviceDialogFragment.ClickListener() {
                            @Override
                            public void onCancelClick(@NonNull View view) {
                                dialogFragment.dismiss();
                                // Declining the bind keeps the chain going without binding.
                                requestNewVerPage();
                            }

                            @Override
                            public void onSureClick(@NonNull View view) {
                                dialogFragment.dismiss();
                                //点击绑定按钮，绑定当前设备
                                RequestBean<CommonUseBindReq.Request> bean = new CommonUseBindReq();
                                bean.setAction("ydCommanderGxt.v1.home.bindMyDevice");
                                bean.setVersion(HttpAction.VERSION_1);
                                CommonUseBindReq.Request data = new CommonUseBindReq.Request();
                                data.setYdCommanderClientId(DeviceIdUtils.getDeviceId(activity));
                                bean.setData(data);
                                bindDeviceTask.sendPostJsonAsyncRequest(bean, false);
                            }
                        });
                        // The cast requires the activity to be a FragmentActivity; any other
                        // Activity throws ClassCastException when this dialog is shown.
                        dialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager());
                    }  else {
                        if (null!=data && data.getMessageType() == 2) {
                            // Status 0 or 2 shows the CHANGED dialog and every other status the
                            // CHANGE dialog. Unlike the bind dialog, neither button of these two
                            // dialogs continues to requestNewVerPage.
                            if (0 == data.getStatus() || 2 == data.getStatus()) {
                                SwitchDeviceDialogFragment dialogFragment = new SwitchDeviceDialogFragment(SwitchType.CHANGED);
                                Bundle bundle = new Bundle();
                                // The response data is handed to the dialog as JSON under the key
                                // data.
                                bundle.putString("data", JsonUtils.objectToJson(data));
                                dialogFragment.setArguments(bundle);
                                dialogFragment.setClickListener(new SwitchDeviceDialogFragment.ClickListener() {
                                    @Override
                                    public void onCancelClick(@NonNull View view) {
                                        dialogFragment.dismiss();
                                    }

                                    @Override
                                    public void onSureClick(@NonNull View view) {
                                        dialogFragment.dismiss();
                                        // In this branch status is 0 or 2, so confirming opens the
                                        // request screen only for status 2; for 0 it just closes
                                        // the dialog.
                                        if (data.getStatus() != 0) {
                                            //状态不为0时，点击提示框进入申请页面
                                            Intent intent = new Intent(activity, ChangeRequestActivity.class);
                                            // activity_type 1 plus the response data as JSON are
                                            // the extras handed to ChangeRequestActivity; the
                                            // CHANGE branch passes the same pair.
                                            intent.putExtra("activity_type",1);
                                            intent.putExtra("show_data",JsonUtils.objectToJson(data));
                                            activity.startActivity(intent);
                                        }
                                    }
                                });
                                dialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager());
                            }else {
                                SwitchDeviceDialogFragment dialogFragment = new SwitchDeviceDialogFragment(SwitchType.CHANGE);
                                Bundle bundle = new Bundle();
                                bundle.putString("data", JsonUtils.objectToJson(data));
                                dialogFragment.setArguments(bundle);
                                dialogFragment.setClickListener(new SwitchDeviceDialogFragment.ClickListener() {
                                    @Override
                                    public void onCancelClick(@NonNull View view) {
                                        dialogFragment.dismiss();
                                    }

                                    @Override
                                    public void onSureClick(@NonNull View view) {
                                        dialogFragment.dismiss();
                                        // Here confirming always opens the request screen, for
                                        // every status other than 0 and 2.
                                        Intent intent = new Intent(activity, ChangeRequestActivity.class);
                                        intent.putExtra("activity_type",1);
                                        intent.putExtra("show_data",JsonUtils.objectToJson(data));
                                        activity.startActivity(intent);
                                    }
                                });
                                dialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager());
                            }
                        }else {
                            requestNewVerPage();
                        }
                    }
                } else {
                    // A non-SUCCESS code is handled like an empty message and continues to the
                    // rate request.
                    requestNewVerPage();
                }
            }

            @Override
            public void onFalseMsg(CommonUseReq requestBean, CommonUseRes commonRes) {
                super.onFalseMsg(requestBean, commonRes);
                // A false result from the device check also continues, so this step never stops
                // the chain on its own failure.
                requestNewVerPage();
            }

        };

        //绑定设备
        bindDeviceTask = new HttpTask<CommonUseBindReq, CommonUseBindRes>(activity) {

            @Override
            public void onFalseMsg(CommonUseBindReq requestBean, CommonUseBindRes commonRes) {
                super.onFalseMsg(requestBean, commonRes);
                // Concatenating an empty string always gives a String for the toast; a null
                // message shows as null.
                UIUtils.showToastSafe(commonRes.getMsg()+"");
                requestNewVerPage();
            }

            @Override
            public void onTrueMsg(CommonUseBindReq req, CommonUseBindRes res) {
                ResCommonBean body = res.getBody();
                if (!"SUCCESS".equals(body.getCode())) {
                    UIUtils.showToastSafe(body.getRemark()+"");
                }
                // A failed bind only shows the server remark as a toast; the chain continues to
                // the rate request either way.
                requestNewVerPage();
            }
        };
        homeVersionTask = new HttpTask<VersionReq, VersionRes>(activity) {
            @Override
            public void onErrorMsg(VersionReq requestBean, String msg) {
                super.onErrorMsg(requestBean, msg);
                // The rate label falls back to a dash here; any exception while reading the user
                // or saving is printed and swallowed so the jump to MainActivity still happens.
                try {
                    JsBean bean = AppData.getCurrentUser();
                    NavComponent.saveParams(bean.getMobile(), bean.getEmpCode(), "预警阅读率:-");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JumpUtil.startMainActivity(activity);
                // Finishing ends the startup activity; later callbacks that reach a guarded sender
                // are skipped by its isFinishing check.
                activity.finish();
            }

            @Override
            public void onFalseMsg(VersionReq requestBean, VersionRes commonRes) {
                super.onFalseMsg(requestBean, commonRes);
                try {
                    JsBean bean = AppData.getCurrentUser();
                    NavComponent.saveParams(bean.getMobile(), bean.getEmpCode(), "预警阅读率:-");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JumpUtil.startMainActivity(activity);
                activity.finish();
            }

            @Override
            public void onTrueMsg(VersionReq requestBean, VersionRes commonRes) {
                ResCommonBean<String> body = commonRes.getBody();
                if ("SUCCESS".equals(body.getCode())) {
                    //记录我的首页版本号
                    if (!TextUtils.isEmpty(body.getData())) {
                        MMKV.defaultMMKV().encode("homeVersion", body.getData());
                    }
                    //校验设备id是否变更
                    RequestBean<CommonUseReq.Request> bean = new CommonUseReq();
                    bean.setAction("ydCommanderGxt.v1.home.checkMyDevice");
                    bean.setVersion(HttpAction.VERSION_1);
                    CommonUseReq.Request data = new CommonUseReq.Request();
                    data.setYdCommanderClientId(DeviceIdUtils.getDeviceId(activity));
                    bean.setData(data);
                    // If the activity is already finishing or destroyed, the device check is not
                    // sent and the chain stops at this step.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        checkDeviceTask.sendPostJsonAsyncRequest(bean, false);
                    }
                } else {
                    // A non-SUCCESS version result skips the device check and goes to the rate
                    // request.
                    requestNewVerPage();
                }
            }
        };
        // Whatever the outcome of changing the home page, the chain proceeds to
        // requestMyHomeVersion, so a failure here does not block startup.
        changeHomeTask = new HttpTask<VersionReq, VersionRes>(activity) {

            @Override
            public void onErrorMsg(VersionReq req, String msg) {
                requestMyHomeVersion();
            }

            @Override
            public void onFalseMsg(VersionReq requestBean, VersionRes commonRes) {
                requestMyHomeVersion();
            }

            @Override
            public void onTrueMsg(VersionReq requestBean, VersionRes commonRes) {
                requestMyHomeVersion();
            }
        };
        // Final step: each callback saves the rate label for NavComponent, opens MainActivity and
        // finishes the activity, so startup ends here however the request turns out.
        jifenTask = new HttpTask<JifenReq, JifenRes>(activity) {
            @Override
            public void onErrorMsg(JifenReq requestBean, String msg) {
                try {
                    JsBean bean = AppData.getCurrentUser();
                    NavComponent.saveParams(bean.getMobile(), bean.getEmpCode(), "预警阅读率:-");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JumpUtil.startMainActivity(activity);
                activity.finish();
            }

            @Override
            public void onFalseMsg(JifenReq requestBean, JifenRes commonRes) {
                try {
                    JsBean bean = AppData.getCurrentUser();
                    NavComponent.saveParams(bean.getMobile(), bean.getEmpCode(), "预警阅读率:-");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JumpUtil.startMainActivity(activity);
                activity.finish();
            }

            @Override
            public void onTrueMsg(JifenReq requestBean, JifenRes commonRes) {
                try {
                    commonRes.getBody().getData().getYjydl().getYi();
                    commonRes.getBody().getData().getYjydl().getYin();
                    String rate = commonRes.getBody().getData().getYjydl().getRate();
                    // A missing rate is saved as 0: a rate of 85 gives a label ending in 85%, a
                    // null rate one ending in 0%.
                    if (rate==null){
                        rate="0";
                    }
                    commonRes.getBody().getData().getYjydl().getWei();
                    JsBean bean = AppData.getCurrentUser();
                    NavComponent.saveParams(bean.getMobile(), bean.getEmpCode(), "预警阅读率:" + rate + "%");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JumpUtil.startMainActivity(activity);
                activity.finish();
            }
        };
        initConfigTask = new HttpTask<RequestBean, WhiteRes>(activity) {

            @Override
            public void onFalseMsg(RequestBean requestBean, WhiteRes commonRes) {

            }

            @Override
            public void onTrueMsg(RequestBean requestBean, WhiteRes commonRes) {

                ResCommonBean<WhiteRes.Response> body = commonRes.getBody();
                // Only a SUCCESS response with data updates the settings and moves on; with any
                // other result the chain does not continue from here.
                if ("SUCCESS".equals(body.getCode())) {
                    if (body.getData() != null) {
                        boolean whiteFlag = body.getData().isWhiteFlag();
                        // isWhite is saved to MMKV and also decides below whether location
                        // permission is asked.
                        MMKV.defaultMMKV().encode("isWhite", whiteFlag);

                        boolean upgradeWhiteFlag = body.getData().isUpgradeWhiteFlag();
                        // Stored in a static field of MainActivity as the server returns it, which
                        // may be null.
                        MainActivity.customGptUrl = body.getData().getGptUrl();
                        // UPDATE_FLAG stores the inverse: an upgradeWhiteFlag of true saves false,
                        // and false saves true.
                        MMKV.defaultMMKV().encode("UPDATE_FLAG",!upgradeWhiteFlag);
                        HomeVersionUtil.forceUpdate =  body.getData().isForceUpdateFlag();
                        HomeVersionUtil.watermark=body.getData().isWatermarkFlag();
                        if (body.getData().isCollectFlag()){
                            if (NavComponent.getButtonCreators()!=null){
                                // The size check caps additions: each response adds one
                                // ButtonCreate while the list holds 0 or 1 creators, so an empty
                                // list holds 2 after two responses and later responses add
                                // nothing; a null list gets nothing.
                                if (NavComponent.getButtonCreators().size()<=1){
                                    NavComponent.getButtonCreators().add(new ButtonCreate());
                                    LogUtils.i("HomeVersionUtil",NavComponent.getButtonCreators().size()+"size");
                                }
                            }

                        }
                        // Whitelisted users skip the location request and go straight to changing
                        // the home page.
                        if (whiteFlag) {
                            requestChangeHome();
                        } else {
                            String[] locationPermissions = new String[]{
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                    android.Manifest.permission.ACCESS_FINE_LOCATION
                            };

                            // 检查 Activity 是否是有效状态，避免在销毁后执行回调
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                XXPermissions.with(activity)
                                        .permission(locationPermissions)
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                                // Continues when both permissions are granted, or
                                                // when the first granted entry is coarse location,
                                                // so coarse access alone is enough.
                                                if (allGranted || (!permissions.isEmpty() && permissions.get(0).equals(android.Manifest.permission.ACCESS_COARSE_LOCATION))) {
                                                    requestChangeHome();
                                                }
                                            }
                                            @Override
                                            public void onDenied(@NonNull List<String> permissions, boolean never) {
                                                // The help dialog appears only when both permissions
                                                // are in the denied list; with one denied, nothing
                                                // happens here.
                                                if (!permissions.isEmpty() && permissions.size() == 2) {
                                                    showPermissionHelpDialog();
                                                }
                                            }
                                        });
                            } else {
                                // 如果 Activity 已经销毁，直接调用 requestChangeHome
                                requestChangeHome();
                            }
                        }
                    }
                }
            }
        };
    }


    /**
     * Sends an empty VersionReq.Request; homeVersionTask saves the returned data string as
     * homeVersion and starts the device check.
     */
    public void requestMyHomeVersion() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            RequestBean<VersionReq.Request> bean = new VersionReq();
            bean.setAction("ydCommanderGxt.v1.home.myHomeVersion");
            bean.setVersion(HttpAction.VERSION_1);
            bean.setData(new VersionReq.Request());
            homeVersionTask.sendPostJsonAsyncRequest(bean, false);
        }
    }

    /**
     * Entry point of the chain; unlike the other senders it has no activity lifecycle check, and
     * it sends an EmptyRequest as data.
     */
    public void requestInitConfig() {

        RequestBean bean = new RequestBean();
        bean.setAction("ydCommanderGxt.v1.gxtcommon.beforeInitConfig");
        bean.setVersion(HttpAction.VERSION_1);
        bean.setData(new EmptyRequest());

        initConfigTask.sendPostJsonAsyncRequest(bean, false);

    }

    /**
     * The end date is today in the device's default time zone, formatted yyyy-MM-dd.
     */
    private void requestNewVerPage() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            RequestBean<JifenReq.ReqBean> bean = new JifenReq();
            bean.setAction("ydCommanderGxt.v1.newVerPage.yjl");
            bean.setVersion(HttpAction.VERSION_1);
            JifenReq.ReqBean reqBean = new JifenReq.ReqBean();
            reqBean.setEndDt(DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString());
            bean.setData(reqBean);
            jifenTask.sendPostJsonAsyncRequest(bean, false);
        }
    }

    /**
     * 定位权限检查
     */
    public void checkLocationPermission() {
        // Only the coarse-location result decides the branch: if it is granted, the home change
        // goes ahead without a permission prompt.
        int coarseLoc = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (coarseLoc == PackageManager.PERMISSION_GRANTED) {
            requestChangeHome();
        } else {
            String[] locationPermissions = new String[]{
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
            };
            // Same grant and deny rules as the request in initConfigTask's callback, but without
            // the activity lifecycle check before asking.
            XXPermissions.with(activity)
                    .permission(locationPermissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all || (!permissions.isEmpty() && permissions.get(0).equals(android.Manifest.permission.ACCESS_COARSE_LOCATION))) {
                                requestChangeHome();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (!permissions.isEmpty()) {
                                if (permissions.size() == 2) {
                                    showPermissionHelpDialog();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Sends versionInfo newVerPage; changeHomeTask then continues to requestMyHomeVersion whatever
     * the result.
     */
    public void requestChangeHome() {
        if (!activity.isFinishing() && !activity.isDestroyed()){
            RequestBean<VersionReq.Request> bean = new VersionReq();
            bean.setAction("ydCommanderGxt.v1.home.changeMyHome");
            bean.setVersion(HttpAction.VERSION_1);
            VersionReq.Request data = new VersionReq.Request();
            data.versionInfo = "newVerPage";
            bean.setData(data);
            changeHomeTask.sendPostJsonAsyncRequest(bean, false);
        }

    }

    /**
     * Not cancelable, so the user must choose exit, which finishes the activity, or settings,
     * which opens this app's details page.
     */
    private void showPermissionHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Base_Theme_AppCompat_Light_Dialog);
        builder.setTitle("帮助");
        builder.setMessage(R.string.string_help_text);
        builder.setNegativeButton("退出", (dialog, which) -> onExitClick(dialog, which));
        builder.setPositiveButton("设置", (dialog, which) -> onSettingsClick(dialog, which));
        builder.setCancelable(false);
        builder.show();
    }

    @SensorsDataInstrumented
    private void onExitClick(DialogInterface dialog, int which) {
        // 关闭当前页面
        activity.finish();
        // The dialog click is reported after the action, for either button.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onSettingsClick(DialogInterface dialog, int which) {
        // 直接打开应用的设置
        openAppSettings();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        // The result returns to the activity's onActivityResult with request code 1008.
        activity.startActivityForResult(intent, 1008);
    }

}
