package com.prisalin.common_lib.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.common_lib.utils.ViewUtils;

/**
 * 按加载状态切换页面：加载中、加载失败（点击重试）、数据为空、加载成功（createLoadedView给出的内容）
 */
public abstract class LoadingLayout extends FrameLayout {

    public static final int STATE_UNLOADED = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 3;
    public static final int STATE_EMPTY = 4;
    public static final int STATE_SUCCEED = 5;

    private int mState = STATE_UNLOADED;

    private final View mLoadingView;
    private final View mErrorView;
    private final View mEmptyView;
    private View mSucceedView;

    public LoadingLayout(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        mLoadingView = progressBar;
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView errorView = createTipView(context, "加载失败，点击重试");
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mState = STATE_LOADING;
                showPageSafe();
                reLoad();
            }
        });
        mErrorView = errorView;
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEmptyView = createTipView(context, "暂无数据");
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showPage();
    }

    private static TextView createTipView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * 显示正在加载：未加载过的开始加载；加载成功过的只有每次都需要加载时才重新加载
     */
    public void show() {
        if (mState == STATE_UNLOADED || (mState == STATE_SUCCEED && isNeedLoadEveryTime())) {
            mState = STATE_LOADING;
            load();
        }
        showPageSafe();
    }

    /**
     * 按加载结果显示对应页面
     */
    public void show(LoadResult result) {
        mState = result.getValue();
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                showPage();
                if (mState == STATE_SUCCEED) {
                    loadViewSuccess();
                }
            }
        });
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        showPageSafe();
    }

    private void showPageSafe() {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                showPage();
            }
        });
    }

    private void showPage() {
        mLoadingView.setVisibility(mState == STATE_UNLOADED || mState == STATE_LOADING ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(mState == STATE_ERROR ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(mState == STATE_EMPTY ? View.VISIBLE : View.GONE);
        if (mState == STATE_SUCCEED) {
            // 内容视图可能随宿主重建而换成新的，每次成功时取一次
            View loadedView = createLoadedView();
            if (loadedView != mSucceedView) {
                if (mSucceedView != null) {
                    removeView(mSucceedView);
                }
                mSucceedView = loadedView;
                if (mSucceedView != null) {
                    ViewUtils.removeSelfFromParent(mSucceedView);
                    addView(mSucceedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            }
        }
        if (mSucceedView != null) {
            mSucceedView.setVisibility(mState == STATE_SUCCEED ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 每次显示时是否都要重新加载
     */
    public abstract boolean isNeedLoadEveryTime();

    /**
     * 开始加载数据
     */
    public abstract void load();

    /**
     * 加载成功后显示的内容视图
     */
    public abstract View createLoadedView();

    /**
     * 失败页点击重试
     */
    public abstract void reLoad();

    /**
     * 加载成功的页面显示后调用
     */
    public abstract void loadViewSuccess();

    /**
     * 加载结果
     */
    public enum LoadResult {
        ERROR(STATE_ERROR), EMPTY(STATE_EMPTY), SUCCEED(STATE_SUCCEED);

        private final int value;

        LoadResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * 状态值对应的结果；未加载、加载中没有结果，返回null
         */
        public static LoadResult getResult(int value) {
            for (LoadResult result : values()) {
                if (result.value == value) {
                    return result;
                }
            }
            return null;
        }
    }
}
