/*
 * List adapter base backed by a List. Subclasses provide the row layout id and bind each row in
 * getItemView. getView inflates a row only when no recycled view is offered and keeps a ViewHolder
 * on it as the view tag, so a recycled view comes back with its cache.
 */
package com.sms.sms_sdk.msg.base.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.sms.sms_sdk.msg.utils.LogUtils;

import java.util.List;

@Instrumented
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    public List<T> items;
    /**
     * Must be set before the first getView, which inflates rows with it.
     */
    public Context context;
    /**
     * Log tag used when getItem fails.
     */
    public String tag;

    /**
     * return layout id
     *
     * @return item layout id
     */
    public abstract int getItemLayoutId();

    /**
     * 为指定位置的条目绑定数据并返回条目视图
     *
     * @param position 条目位置
     * @param convertView 条目视图
     * @param parent 父容器
     * @param viewHolder 条目视图的缓存
     * @return 条目视图
     */
    public abstract View getItemView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        try {
            // An out-of-range position is caught, logged under tag and returns null instead of
            // throwing.
            return items != null ? items.get(position) : null;
        } catch (Exception e) {
            LogUtils.errorWithThrowable(tag, "getItem", e);
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they do not follow an item when the list changes.
        return items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the root's layout params from the XML are dropped and
            // the list assigns its own.
            View converView = LayoutInflater.from(context).inflate(getItemLayoutId(), null);
            converView.setTag(viewHolder);
            convertView = converView;
        } else {
            // A recycled view must be one built here, since its tag is cast to ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The subclass may return a different view; whatever it returns is what the list shows and
        // later recycles.
        convertView = getItemView(position, convertView, parent, viewHolder);
        return convertView;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of reaching the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    // 缓存条目中的控件
    public static class ViewHolder {
        public SparseArray<View> views;

        public ViewHolder() {

            this.views = new SparseArray<View>();
        }
    }
}
