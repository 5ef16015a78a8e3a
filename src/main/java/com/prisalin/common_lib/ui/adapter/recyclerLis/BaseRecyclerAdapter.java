package com.prisalin.common_lib.ui.adapter.recyclerLis;

import android.content.Context;

import java.util.List;

/**
 * 只有一种条目布局的适配器，布局在构造时给出
 */
public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T> {

    private final int mLayoutRes;

    public BaseRecyclerAdapter(Context context, int layoutRes, List<T> data) {
        super(context, data);
        this.mLayoutRes = layoutRes;
    }

    @Override
    public int setLayoutRes(int viewType) {
        return mLayoutRes;
    }
}
