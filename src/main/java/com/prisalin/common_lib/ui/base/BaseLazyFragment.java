/*
 * Abstract fragment that delays its slow data load until two things are true: its view exists and
 * the fragment is marked visible through setUserVisibleHint. onCreate runs initData, and
 * onCreateView builds the root view via setContentView and initPrepare. Both onCreateView and a
 * visible hint then call lazyLoad, which runs lazyData only when both the isPrepared and isVisible
 * flags are set. onDestroyView clears the view and flags, so a recreated view loads again.
 * Lifecycle callbacks wrap their super call in start/end tracing calls and also report to a
 * fragment tracking helper.
 */
package com.prisalin.common_lib.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.yysmsnewsdk.utils.LogUtils;

@Instrumented
public abstract class BaseLazyFragment extends Fragment {
    /**
     * Simple name of the runtime subclass, so log lines show the concrete fragment.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * Filled in onAttach from getActivity() rather than from the context argument.
     */
    public Context mContext;
    public View mRootView;

    /**
     * 标志位，标志Fragment是否已经初始化完成。
     */
    private boolean isPrepared;
    /**
     * 标志位，Fragment是否已经对用户可见。
     */
    public boolean isVisible;
    /**
     * 懒加载过标志位，fragment只有被加载过一次，延迟加载才不会起作用
     */
    private boolean isLoaded;

    /**
     * 初始化数据，已经与Activity建立好连接，即getActivity（）不为空，
     * 但此时mView未被初始化
     */
    public abstract void initData();

    /**
     * 诺fragmetn需要加载数据时才更新数据，重写该方法，并返回为true
     */
    public boolean isNeedRefrshEveryTime() {
        // With false, lazyData runs at most once per view lifetime, and later visible hints do
        // nothing until onDestroyView resets isLoaded.
        return false;
    }

    /**
     * 视图初始化完成,与activity建立关系已有一段时间，
     * 可以进行耗时数据加载
     *
     * @param rootView 用于绑定组件和事件
     */
    public abstract void initPrepare(View rootView);

    /**
     * 耗时数据加载
     */
    public abstract void lazyData();

    /**
     * 具体初始化数据逻辑
     */
    public void lazyLoad() {
        /**
         * 如果已经初始化，并且对用户可见，进行懒处理
         */
        if (isPrepared && isVisible) {
            // Marked before lazyData runs, so the flag stays set even if lazyData fails. Example:
            // a view created while hidden skips the load here; a later setUserVisibleHint(true)
            // finds both flags set and loads.
            isLoaded = true;
            /**
             * 懒加载
             */
            lazyData();
        }
    }

    public abstract View setContentView();

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Holds the host activity, which can be null if the fragment is not yet attached to one.
        mContext = getActivity();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // initData runs inside the creation trace and before any view exists.
        ActivityInfo.startCreateFragment(getActivity(), this);
        super.onCreate(savedInstanceState);
        this.initData();
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        // Builds and binds the root view only once while a view is held.
        if (mRootView == null) {
            mRootView = setContentView();
            this.initPrepare(mRootView);
        }
        // 视图已准备好，可见时进行懒加载
        isPrepared = true;
        // Handles a visible hint that came before the view existed: that earlier lazyLoad found
        // isPrepared false and did nothing.
        this.lazyLoad();
        ActivityInfo.endTraceFragment(getClass().getName());
        return mRootView;
    }

    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing these makes the next onCreateView rebuild the view and lets lazyData run again
        // on the next visible hint.
        this.mRootView = null;
        this.isLoaded = false;
        this.isPrepared = false;
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(final boolean hidden) {
        // Hiding or showing here does not change isVisible; lazy loading reacts only to
        // setUserVisibleHint.
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Empty hook called whenever the visible hint becomes false.
     */
    public void onInvisible() {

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
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        super.onResume();
        ActivityInfo.endOnResumeFragment(getActivity(), this);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        super.onStart();
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.i(TAG, "setUserVisibleHint-" + isVisibleToUser);
        // Reads the hint back after super stores it, instead of trusting the argument.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            // Loads on every visible hint when refresh is requested; otherwise only until the
            // first successful lazyLoad.
            if (isNeedRefrshEveryTime() || !isLoaded) {
                lazyLoad();
            }
        } else {
            isVisible = false;
            onInvisible();
        }
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Empty hook for subclasses to handle the back key.
     */
    public void onBackPressed() {

    }
}
