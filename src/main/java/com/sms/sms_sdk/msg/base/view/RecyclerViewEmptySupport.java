/*
 * RecyclerView that swaps visibility with a separate empty view. Whenever a new adapter is set, or
 * the observed adapter reports a full data change, it shows the empty view and hides itself if the
 * adapter has no items, and does the reverse otherwise.
 */
package com.sms.sms_sdk.msg.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * description：通用的空布局显示
 */
public class RecyclerViewEmptySupport extends RecyclerView{
    public View emptyView;

    /**
     * Remembered so the observer can be removed from the old adapter on the next setAdapter.
     */
    private Adapter<?> observedAdapter;

    public AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @SuppressLint("LongLogTag")
        @Override
        public void onChanged() {
            // Nothing changes when no adapter or empty view is set. Only onChanged is overridden,
            // so item-range notifications such as notifyItemInserted do not update visibility.
            Adapter adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                if(adapter.getItemCount() == 0) {
                    //没有item的时候也要显示emptyView
                    emptyView.setVisibility(View.VISIBLE);
                    RecyclerViewEmptySupport.this.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    RecyclerViewEmptySupport.this.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void setAdapter(Adapter adapter) {
        if (observedAdapter != null) {
            // Unregistering first stops the previous adapter from driving this view's visibility.
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            //注册一个观察者
            adapter.registerAdapterDataObserver(dataObserver);
            observedAdapter = adapter;
        }
        // Applies visibility for the new adapter at once instead of waiting for its first
        // notification.
        dataObserver.onChanged();
    }

    public void setEmptyView(View emptyView) {
        // Visibility is not recalculated here; it takes effect on the next setAdapter or full data
        // change.
        this.emptyView = emptyView;
    }
}
