/*
 * A framework Fragment that receives runtime-permission results for request code 66 and reports
 * them to a PermissionListener. It uses the activity field to ask which requested permissions are
 * still denied. Most lifecycle overrides call ActivityInfo start and end hooks around the super
 * call, and several then notify FragmentTrackHelper. onCreate retains the instance across
 * configuration changes, and onDestroy clears both fields.
 */
package com.sms.sms_sdk.msg.utils.permission;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.prisalin.common_lib.xpermission.PermissionUtils;
import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 请求权限的片段
 *
 */
@Instrumented
public class PermissionFragment extends Fragment {

    /**
     * Passed to PermissionUtils.getDeniedList when results arrive. The caller assigns it, and
     * onDestroy clears it.
     */
    public Activity activity;

    /**
     * Receives the outcome. The caller assigns it, and onDestroy clears it.
     */
    public PermissionListener listener;

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The ActivityInfo start hook, the super call and the end hook run in that order here and
        // in the other instrumented lifecycle methods. The FragmentTrackHelper call comes last
        // where present.
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        super.onStart();
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        super.onResume();
        ActivityInfo.endOnResumeFragment(getActivity(), this);
        FragmentTrackHelper.trackFragmentResume(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        super.onPause();
        ActivityInfo.endOnPauseFragment(getActivity(), this);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    /**
     * Inside this class, the simple name XPermission refers to this empty nested class, not to the
     * top-level XPermission in the same package.
     */
    public static class XPermission {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the framework default, so the fragment supplies no view of its own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getActivity(), this);
        super.onCreate(savedInstanceState);
        // Retaining keeps this instance, with its activity and listener, alive across a
        // configuration change.
        setRetainInstance(true);
        ActivityInfo.endCreateFragment(getActivity(), this);

    }

    @Override
    public void onDestroy() {
        // Releases both references before destruction completes.
        activity = null;
        listener = null;
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored. Any permission still denied fails the whole
        // request: camera granted but storage denied calls notifyFailed.
        if (requestCode == 66) {
            boolean refused = false;
            List<String> deniedPermissions = PermissionUtils.getDeniedList(activity, permissions);
            /**
             * 存在被拒绝的权限即视为失败
             */
            if (deniedPermissions.size() > 0) {
                refused = true;
            }
            if (refused) {
                notifyFailed();
            } else {
                notifySucceed();
            }
        }
    }

    public final void notifySucceed() {
        if (listener != null) {
            listener.onSucceed();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void notifyFailed() {
        // listener must be non-null here because it is dereferenced without a check, unlike in
        // notifySucceed.
        listener.onFailed();
    }

}
