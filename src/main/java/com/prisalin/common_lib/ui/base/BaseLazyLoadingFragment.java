/*
 * Wraps the subclass's root view in a LoadingLayout that switches between loading, error, empty
 * and success screens. onCreateView first lets the parent build mRootView and run lazyLoad. It
 * then creates the LoadingLayout once, which shows mRootView as its loaded view and forwards its
 * callbacks to this fragment's overridable hooks. Later calls reuse that layout. check maps a load
 * result object to a LoadResult for show(LoadResult).
 */
package com.prisalin.common_lib.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.utils.ViewUtils;

import java.util.List;

/**
 * 延迟加载
 */

public abstract class BaseLazyLoadingFragment extends BaseLazyFragment {

    /**
     * 视图
     */
    public LoadingLayout mContentView;

    /**
     * 显示正在加载的界面
     */
    public void show() {
        // Null on the first pass, because the parent's onCreateView calls lazyLoad before the
        // LoadingLayout is created here.
        if (mContentView != null)
            mContentView.show();
    }

    /**
     * 根据加载结果显示对应的界面
     */
    public void show(LoadingLayout.LoadResult loadResult) {
        if (mContentView != null)
            mContentView.show(loadResult);
    }

    /**
     * 返回该次加载结果
     *
     * @param data
     * @return
     */
    public LoadingLayout.LoadResult check(Object data) {
        // Example: null gives ERROR, an empty list gives EMPTY, and a non-empty list or any other
        // non-null object gives SUCCEED.
        LoadingLayout.LoadResult state;
        if (data == null) {
            state = LoadingLayout.LoadResult.ERROR;
        } else if (data instanceof List
                && ((List<?>) data).size() == 0) {
            state = LoadingLayout.LoadResult.EMPTY;
        } else {
            state = LoadingLayout.LoadResult.SUCCEED;
        }
        return state;
    }

    /**
     * 获取当前的状态
     *
     * @return
     */
    public LoadingLayout.LoadResult getLoadingState() {
        // 根据当前的状态值获取对象LoadResult
        return LoadingLayout.LoadResult.getResult(mContentView.getState());
    }

    /**
     * 初始化创建界面时的操作
     *
     * @param savedInstanceState
     */
    public void initCreated(Bundle savedInstanceState) {
    }

    /**
     * Left empty so subclasses need not implement initData.
     */
    @Override
    public void initData() {

    }

    /**
     * 初始化准备创建界面的操作
     *
     * @param rootView 绑定事件
     */
    @Override
    public void initPrepare(View rootView) {
        // Binds the view that setContentView produced, once per view lifetime.
        initView(rootView);
    }

    /**
     * 初始化视图界面
     *
     * @param rootView
     */
    public abstract void initView(View rootView);

    /**
     * 每次都需要加载数据
     *
     * @return
     */
    public boolean isNeedLoadEveryTime() {
        // Passed to the LoadingLayout; separate from the parent's isNeedRefrshEveryTime.
        return false;
    }

    /**
     * 加载数据前的准备
     */
    @Override
    public void lazyLoad() {
        // show() follows even when the parent skipped lazyData, so the loading screen appears on
        // every lazyLoad call.
        super.lazyLoad();
        // 切换到加载状态
        show();
    }

    /**
     * load 的view加载数据成功后调用
     */
    public void loadViewSuccess() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mContentView == null) {
            // Built with the application context, not the activity.
            mContentView = new LoadingLayout(BaseApplication.getApplication()) {
                @Override
                public boolean isNeedLoadEveryTime() {
                    return BaseLazyLoadingFragment.this.isNeedLoadEveryTime();
                }

                // Does nothing here; the data load comes from lazyData.
                @Override
                public void load() {
                }

                @Override
                public View createLoadedView() {
                    // Shows the root view the parent stored in mRootView.
                    return BaseLazyLoadingFragment.this.mRootView;
                }

                @Override
                public void reLoad() {
                    BaseLazyLoadingFragment.this.reLoad();
                }

                @Override
                public void loadViewSuccess() {
                    BaseLazyLoadingFragment.this.loadViewSuccess();
                }
            };
        } else {
            // Detaches the reused layout from its old container, since an Android view can have
            // only one parent.
            ViewUtils.removeSelfFromParent(mContentView);
        }
        return mContentView;
    }

    /**
     * 不可见时，处理相应的逻辑；但是不能停止加载数据
     */
    @Override
    public void onInvisible() {
        // Keeps the parent's empty behaviour; pending loads keep running.
        super.onInvisible();
    }

    /**
     * 当加载失败时重新加载
     */
    public void reLoad() {
    }

    /**
     * 设置状态
     *
     * @param loadingState
     */
    public void setLoadingState(LoadingLayout.LoadResult loadingState) {
        // Needs mContentView, so it must not run before onCreateView; the state is stored as the
        // enum's int value.
        mContentView.setState(loadingState.getValue());
    }
}
