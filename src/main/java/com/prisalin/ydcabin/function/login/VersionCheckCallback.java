/*
 * Handles the reply to a version check and decides whether to show the update dialog. The JSON is
 * parsed into a version response inside an RxJava map, then handled on the main thread. A
 * non-empty package URL, with a server version newer than `currentVersion`, leads to
 * `UpdateFragment`. Forced updates and manual checks always prompt; optional ones prompt at most
 * once per day, tracked by "showDate" in `SPManager`. The caller must set `currentVersion`,
 * `manualCheck` and `activity` before a response arrives, and the activity also receives the
 * dialog's button callbacks.
 */
package com.prisalin.ydcabin.function.login;

import android.text.TextUtils;
import android.util.Log;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.ResponseBean;
import com.prisalin.common_lib.update.UpdateFragment;
import com.prisalin.common_lib.utils.LoadingUtil;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.ydcabin.h5wutong.net.HttpCallback;
import com.prisalin.ydcabin.function.main.net.VersionRes;
import com.prisalin.yysmsnewsdk.utils.DateFormatUtils;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

class VersionCheckCallback implements HttpCallback {
        public String currentVersion;
        public boolean manualCheck;
        public CommonLoginHttpActivity activity;

        @Override
        public void onFailure(String failureMsg) {
            // The loading dialog is closed on both the failure and the response path.
            LoadingUtil.dismissDialog();
            Log.e("===onFailure===", failureMsg);
        }

        @Override
        public void onResponse(String responseContent) {
            LoadingUtil.dismissDialog();
            // A finishing activity skips all handling, so no dialog is attached to a closing
            // screen.
            if (activity.isFinishing()) {
                return;
            }
            Log.e("===onResponse===", responseContent);
            // Without `subscribeOn`, the map runs on the thread that delivered the response;
            // `observeOn` moves `onNext` to the main thread for UI work.
            Observable.just(responseContent).map(new Function<String, VersionRes.Response>() {
                @Override
                public VersionRes.Response apply(String responseString) throws Exception {
                    // An empty response is returned unless the wrapper reports success and the
                    // body code is "200". Its empty package URL then reads as "no new version" in
                    // `onNext`.
                    VersionRes.Response versionInfo = new VersionRes.Response();
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResponseBean<VersionRes.Response>>() {
                    }.getType();
                    ResponseBean<VersionRes.Response> responseBean = GsonInstrumentation.fromJson(gson, responseString, type);
                    if ((responseBean != null) && (responseBean.isSuccess())) {
                        ResCommonBean<VersionRes.Response> resCommonBean = responseBean.getBody();
                        if ((resCommonBean != null) && ("200".equals(resCommonBean.getCode())))
                        {
                            Log.i("===onResponse===", "有版本更新");
                            versionInfo = resCommonBean.getData();
                        }
                    }
                    return versionInfo;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VersionRes.Response>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(@NonNull final VersionRes.Response t) {
                    if (!TextUtils.isEmpty(t.getPackageUrl())) {
                        String msg = t.getVersionComment().replace("<br/>", "\n");
                        String downloadUrl = t.getPackageUrl();
                        String version = t.getVersionName();
                        // A prompt appears only when currentVersion is older than the server's
                        // version name, compared number by number.
                        if (UpdateFragment.compareVersion(currentVersion, version) < 0) {
                            int isUpdate = t.getForceUpdate();
                            // Forced or manual checks always prompt. Otherwise the prompt is
                            // skipped when "showDate" already holds today's yyyy-MM-dd string, and
                            // the date is saved only after it is shown.
                            if (isUpdate == 1 || manualCheck) {  // 强制更新||手动
                                // The download file name is built as `ydcabin_` plus the version
                                // name plus `.apk`.
                                UpdateFragment.showFragment(activity, isUpdate == 1, downloadUrl, version, "ydcabin_" + version + ".apk", msg).setInterface(activity);
                            } else {
                                String showTime = DateFormatUtils.getCurrentDate("yyyy-MM-dd");
                                try {
                                    if (!showTime.equals(SPManager.getInstance().getString("showDate", ""))) {
                                        UpdateFragment.showFragment(activity, isUpdate == 1, downloadUrl, version, "ydcabin_" + version + ".apk", msg).setInterface(activity);
                                        SPManager.getInstance().putString("showDate", showTime);
                                    }
                                } catch (Exception e) {
                                    LogUtils.i("dateSp", "" + e.getMessage());
                                }
                            }
                        }
                    } else {
                        Log.i("===", "PackageUrl为空，不存在新版本");
                        // The "already latest" toast appears only when there is no package URL. A
                        // URL whose version is not newer shows nothing, even on a manual check.
                        if (manualCheck) {
                            UIUtils.showToastSafe("当前已是最新版本！");
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Gson parse failures thrown in the map end here and are only logged.
                    Log.i("===onResponse===", e.getMessage()+"升级信息数据解析错误");
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
