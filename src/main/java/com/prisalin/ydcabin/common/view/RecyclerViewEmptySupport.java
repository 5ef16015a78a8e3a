/*
 * RecyclerView that trades visibility with a separate empty view depending on whether its adapter
 * has items. setAdapter moves the data observer from the previous adapter to the new one and
 * checks right away. Later notifyDataSetChanged calls reach onChanged through the observer. Only
 * onChanged is overridden, so item-range notifications leave visibility as it was. Until
 * setEmptyView finds a view, the checks do nothing.
 */
package com.prisalin.ydcabin.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ydcabin.R;

public class RecyclerViewEmptySupport extends RecyclerView {

    public View emptyView; // 空布局View

    /**
     * Tracks the adapter the observer is registered on, so it can be unregistered before a switch
     * and a replaced adapter no longer drives visibility.
     */
    private Adapter<?> observedAdapter; // 当前已注册观察者的adapter

    /**
     * 对实现了RecyclerView改变的监听，当adapter有改变时，就能判断显示哪个view
     */
    public AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @SuppressLint("LongLogTag")
        @Override
        /*** 当数据有改变时执行的方法 */
        public void onChanged() {
            Log.i("RecyclerViewEmptySupport", "onChanged: 000");
            Adapter<?> adapter = getAdapter(); // 获取adapter
            if (adapter != null && emptyView != null) { // 适配器不为空，空布局View不为空
                // An empty adapter hides the list itself (GONE) as well as showing the empty view,
                // and the reverse happens once items arrive.
                if (adapter.getItemCount() == 0) { // 当适配器没有数据时，显示emptyView，隐藏RecyclerView
                    emptyView.setVisibility(VISIBLE);
                    RecyclerViewEmptySupport.this.setVisibility(GONE);
                } else { // 当适配器有数据时，显示RecyclerView，隐藏emptyView
                    emptyView.setVisibility(GONE);
                    RecyclerViewEmptySupport.this.setVisibility(VISIBLE);
                }
            }
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first also covers setting the same adapter again, since registering an
        // observer twice on one adapter throws IllegalStateException.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(adapterDataObserver);
            observedAdapter = null;
        }
        super.setAdapter(adapter);
        Log.i("RecyclerViewEmptySupport", "setAdapter: adapter::" + adapter);
        if (adapter != null) { // 如果当前的adapter不为空，就注册观察者，实时监听adapter中的数据变化
            adapter.registerAdapterDataObserver(adapterDataObserver);
            observedAdapter = adapter;
        }
        // Runs the check right away, so visibility matches the new adapter's count without waiting
        // for a notify; a null adapter leaves visibility unchanged.
        adapterDataObserver.onChanged();
    }

    /**
     * 从传入的view中按id取出空布局
     *
     * @param emptyView
     */
    public void setEmptyView(View emptyView) {
        // The view passed in must contain a child with id rl_empty, and that child, not the passed
        // view, is toggled. Setting it runs no check; visibility updates on the next setAdapter or
        // onChanged.
        this.emptyView = emptyView.findViewById(R.id.rl_empty);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
    }
}
