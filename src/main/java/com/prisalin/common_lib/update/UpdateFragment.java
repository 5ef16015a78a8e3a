/*
 * Shows an app-update dialog, downloads the new APK and hands it to the installer. showFragment
 * packs the arguments into a Bundle and onCreate reads them back. bindView then builds the view,
 * blocks the back key and, through createFilePath, decides whether an earlier finished download
 * can be reused. A tap on OK or a call to clickOutSide starts a DownloadFileTask whose messages
 * are handled by progressHandler. The handler moves mCurrentStatus through changeDownloadStatus
 * and, on completion, records the finished state in SPManager and launches installation.
 * mCurrentStatus is the shared state that decides whether OK downloads or installs.
 */
package com.prisalin.common_lib.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.common_lib.R;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.ui.view.BaseDialogFragment;
import com.prisalin.common_lib.utils.PackageUtils;

import java.io.File;

@Instrumented
public class UpdateFragment extends BaseDialogFragment implements View.OnClickListener {
    private TextView mTvCancel;
    private TextView mTvOk;
    private ProgressBar mProgress;
    private String apkUrl;
    private String desc;
    private String apkName;
    private String mHostVersionCode;
    private String saveApkPath;
    private boolean isForceUpdate;
    /**
     * Optional callback; dismissDialog passes true to it on every dismissal.
     */
    private btnClicked mbtnClicked;
    // 6 默认, 7 下载中, 8 下载完成, 9 下载出错
    private int mCurrentStatus = DownloadStatus.START;
    private LinearLayout mDismissDialog;
    private TextView currentVersion;
    private TextView updateVersion;
    private TextView forceUpdateTips;
    /**
     * Holds the application context from onAttach, not the activity; downloads and notifications
     * do nothing while it is null.
     */
    private Context mActivity;
    /**
     * Static, so it is shared by every instance: the close control sets it true and a finished
     * download sets it false.
     */
    public static boolean isLoading = false;


    /**
     * Stores the status before the detached check, so onClick and clickOutSide still see the
     * latest state when no view update happens; a status outside the four cases is stored with no
     * view change.
     */
    private void changeDownloadStatus(int status) {
        mCurrentStatus = status;
        if (isDetached()) {
            return;
        }
        switch (mCurrentStatus) {
            case DownloadStatus.START:
                mTvOk.setText("立即升级");
                mProgress.setVisibility(View.GONE);
                break;
            case DownloadStatus.DOWNLOADING:
                mTvOk.setText("下载中……");
                mProgress.setVisibility(View.VISIBLE);
                break;
            case DownloadStatus.FINISH:
                mTvCancel.setVisibility(View.VISIBLE);
                mDismissDialog.setVisibility(View.GONE);
                mTvOk.setVisibility(View.VISIBLE);
                mTvOk.setText("开始安装");
                mProgress.setVisibility(View.INVISIBLE);
                break;
            case DownloadStatus.ERROR:
                mTvCancel.setVisibility(View.VISIBLE);
                mTvOk.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.INVISIBLE);
                mTvOk.setText("出错了，点击重试");
        }
    }

    private static final String[] mPermission = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Must run after initView, because changeDownloadStatus touches the views. A download is
     * reused only when the file exists, the saved flag is true and the server version is newer
     * than the installed one; otherwise the flag is cleared so a stale APK is never installed.
     */
    private void createFilePath() {
        saveApkPath = UpdateUtils.getLocalApkDownSavePath(apkName);

        /**
         * 之前下载完成,那此次进来就不需要继续下载
         */
        boolean flag = SPManager.getInstance().getBoolean("apk_status_finished", false);
        File file = new File(saveApkPath);
        if (file.exists() && flag) {
            String currentVersionCode = PackageUtils.getVersionName();
            // Drops the first character of the version name, e.g. "V1.2.3" becomes "1.2.3", so the
            // format matches mHostVersionCode for compareVersion.
            currentVersionCode = currentVersionCode.substring(1);
            /**
             * 服务器接口获取到的版本号大于当前安装的版本号,就直接安装
             */
            if (compareVersion(mHostVersionCode, currentVersionCode) > 0) {
                changeDownloadStatus(DownloadStatus.FINISH);
            } else {
                changeDownloadStatus(DownloadStatus.START);
                SPManager.getInstance().putBoolean("apk_status_finished", false);
            }
        } else {
            changeDownloadStatus(DownloadStatus.START);
            SPManager.getInstance().putBoolean("apk_status_finished", false);
        }
    }

    /**
     * Compares dot-separated segments left to right and pads the shorter version with "0". "1.10"
     * vs "1.9" gives a positive result because 10 > 9, and "1.0" vs "1" gives 0. A segment that is
     * not a number falls back to String.compareTo, so only the sign of the result is meaningful.
     * Both arguments must be non-null, or split throws.
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p.trim()), Long.parseLong(q.trim()));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Each call creates a new task and gives it progressHandler, where its messages are handled.
     */
    private void downApk(String url, String localPath) {
        DownloadFileTask fileDown = new DownloadFileTask();
        fileDown.setmHandler(progressHandler);
        fileDown.startDownlad(url, localPath);

    }

    /**
     * Binds the views, shows the target version as "V" plus mHostVersionCode beside the installed
     * version, and wires OK and cancel to onClick. A forced update relabels cancel as exit, shows
     * the forced tip and hides the current-version line.
     */
    @SuppressLint("SetTextI18n")
    private void initView(View view) {

        TextView mTvdesc = (TextView) view.findViewById(R.id.tv_desc);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvOk = (TextView) view.findViewById(R.id.tv_ok);
        currentVersion = (TextView) view.findViewById(R.id.currentVersion);
        updateVersion = (TextView) view.findViewById(R.id.updateVersion);
        forceUpdateTips = view.findViewById(R.id.forceUpdateTip);
        updateVersion.setText("V" + mHostVersionCode);
        currentVersion.setText("当前" + PackageUtils.getVersionName());

        mDismissDialog = (LinearLayout) view.findViewById(R.id.close_dialog);
        // Close control: startDownload shows it only for non-forced updates, and FINISH hides it
        // again.
        mDismissDialog.setOnClickListener(new View.OnClickListener() {//关闭弹窗控件
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, UpdateFragment.class);
                dismissDialog();
                isLoading = true;
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView mTv = (TextView) view.findViewById(R.id.close_text);
        mTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The bar runs from 0 to 100, so the msg.arg1 values reaching progressHandler are read as
        // percentages.
        mProgress.setMax(100);
        mProgress.setProgress(0);
        mTvdesc.setText(desc == null ? "" : desc);
        if (isForceUpdate) {
            mTvOk.setVisibility(View.VISIBLE);
            mTvCancel.setText("退出应用");
            forceUpdateTips.setVisibility(View.VISIBLE);
            currentVersion.setVisibility(View.GONE);
            String message = "当前版本" + PackageUtils.getVersionName() + "需更新后使用，请立即升级更新";
            forceUpdateTips.setText(message);
        } else {
            mTvOk.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.VISIBLE);
        }
        mTvOk.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    /**
     * Built with the looper of the thread that constructs the fragment, so view updates run on
     * that thread. Returning true marks every message as handled, unknown ones included.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DownloadStatus.DOWNLOADING:
                    int progress = msg.arg1;
                    mProgress.setProgress(progress);
                    changeDownloadStatus(DownloadStatus.DOWNLOADING);
                    break;
                // Saves the finished flag and the version before installing, so the next
                // createFilePath can skip the download for the same version.
                case DownloadStatus.FINISH:
                    isLoading = false;
                    if (isForceUpdate) {
                        mProgress.setProgress(100);
                    }
                    SPManager.getInstance().putBoolean("apk_status_finished", true);
                    SPManager.getInstance().putString("apk_versioncode", mHostVersionCode);
                    changeDownloadStatus(DownloadStatus.FINISH);
                    UpdateUtils.installNormal(mActivity, saveApkPath, isForceUpdate);
                    break;
                case DownloadStatus.ERROR:
                    changeDownloadStatus(DownloadStatus.ERROR);
                    break;
                default:
                    break;
            }
            return true;
        }
    });


    /**
     * Consumes the back key so the dialog cannot be closed that way; it needs getDialog() to be
     * non-null, which is why bindView calls it.
     */
    private void onKeyListener() {
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 显示升级弹框
     */
    public static UpdateFragment showFragment(FragmentActivity activity, boolean isForceUpdate, String apkUrl, String mHostVerionCode, String apkName, String desc) {
        // The keys must match those read in onCreate; "isUpdate" carries the forced-update flag.
        // Keeping the values in the arguments Bundle lets them survive recreation of the fragment.
        UpdateFragment fragment = new UpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("apk_url", apkUrl);
        bundle.putString("desc", desc);
        bundle.putString("apkName", apkName);
        bundle.putBoolean("isUpdate", isForceUpdate);
        bundle.putString("versionCode", mHostVerionCode);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager());
        return fragment;
    }

    /**
     * Hides both buttons so no second download can start while one runs; ERROR shows them again
     * for a retry.
     */
    private void startDownload() {
        if (!isForceUpdate)
            mDismissDialog.setVisibility(View.VISIBLE);
        mTvCancel.setVisibility(View.GONE);
        mTvOk.setVisibility(View.GONE);
        downApk(apkUrl, saveApkPath);
    }

    /**
     * Order matters: views first, then the key listener, then createFilePath, which sets the
     * status on those views.
     */
    @Override
    public void bindView(View V) {
        initView(V);
        onKeyListener();  //dialog key监听
        createFilePath();

    }

    /**
     * Returns without downloading until onAttach has set mActivity.
     */
    public void checkPermissionAndDownApk() {
        if (null == mActivity) {
            return;
        }
        startDownload();
    }

    /**
     * OK installs when the status is FINISH and otherwise downloads, so START and ERROR both start
     * a fresh download. Cancel dismisses the dialog and, for a forced update, also finishes the
     * host activity.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, UpdateFragment.class);
        int i = v.getId();
        if (i == R.id.tv_ok) {    // 安装
            if (mCurrentStatus == DownloadStatus.FINISH) {
                UpdateUtils.installNormal(mActivity, saveApkPath, isForceUpdate);
            } else {
                checkPermissionAndDownApk();
            }
        } else if (i == R.id.tv_cancel) {
            dismissDialog();
            if (isForceUpdate) {
                getActivity().finish();
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same decision as the OK button, except that the dialog is dismissed before the installer
     * opens.
     */
    public void clickOutSide() {
        if (mCurrentStatus == DownloadStatus.FINISH) {
            dismissDialog();
            UpdateUtils.installNormal(mActivity, saveApkPath, isForceUpdate);
        } else {
            checkPermissionAndDownApk();
        }
    }

    @Override
    public boolean isCancel() {
        return false;
    }

    // 按钮回调
    public void setInterface(btnClicked mbtnClicked) {
        this.mbtnClicked = mbtnClicked;
    }

    public interface btnClicked {
        void isCancel(boolean cancel);
    }

    /**
     * Runs for every close path (close control, cancel, clickOutSide), so the callback hears each
     * one.
     */
    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (mbtnClicked != null)
            mbtnClicked.isCancel(true);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_update_app;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // installNormal and NotificationUtils receive this application context.
        mActivity = context.getApplicationContext();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLocal(Local.CENTER);
        super.onCreate(savedInstanceState);
        // With no arguments, every field keeps its default of null or false; initView shows a null
        // desc as empty text.
        Bundle bd = getArguments();
        if (bd != null) {
            apkUrl = bd.getString("apk_url");
            desc = bd.getString("desc");
            apkName = bd.getString("apkName");
            isForceUpdate = bd.getBoolean("isUpdate");
            mHostVersionCode = bd.getString("versionCode");
        }
    }

    private NotificationUtils notificationUtils;
    private NotificationManager manager;

    /**
     * 下载更新
     *
     * @param progress
     */
    public void setNotification(int progress) {
        if (null == mActivity) {
            return;
        }
        // Created once per fragment; the auto-cancel flag is set only at creation.
        if (notificationUtils == null) {
            notificationUtils = new NotificationUtils(mActivity);
            manager = notificationUtils.getManager();
            notificationUtils.setFlags(Notification.FLAG_AUTO_CANCEL);    // 点击后自动清除该通知
        }
        // 100 or -1 clears the notification. Any other value posts id 1 with text such as "42%",
        // so each update replaces the one before.
        if (progress == 100 || progress == -1) { // 表示下载结束
            notificationUtils.clearNotification();  // 清除
        } else {
            Notification notification = notificationUtils.getNotification("正在下载...", "" + progress + "%", R.drawable.backarror, progress);
            manager.notify(1, notification);
            PushAutoTrackHelper.onNotify(manager, 1, notification);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


}
