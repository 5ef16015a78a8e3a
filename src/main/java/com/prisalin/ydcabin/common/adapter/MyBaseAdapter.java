/*
 * Abstract list adapter that serves rows from a public list, inflates each row from the subclass's
 * layout id only when no recycled view is offered, and keeps a per-row holder in the view's tag.
 * getView creates or reuses the row and its holder, then hands both to the subclass's bindView,
 * whose return value becomes the row. context must be set before the first row is built; tag is
 * only used as the log tag.
 */
package com.prisalin.ydcabin.common.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.prisalin.yysmsnewsdk.utils.LogUtils;

import java.util.List;

@Instrumented
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items;
    public String tag;

    @Override
    public int getCount() {
        List<T> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        if (dataSetObserver != null) {
            super.unregisterDataSetObserver(dataSetObserver);
        }
    }

    @Override
    public T getItem(int i) {
        try {
            List<T> list = this.items;
            // An index outside the list throws inside the try, so the error is logged under tag
            // and null is returned instead of propagating.
            return list != null ? list.get(i) : null;
        } catch (Exception e) {
            LogUtils.e(this.tag, "getItem", e);
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        // Ids are just the position; a null list gives 0, though getCount is then 0 as well.
        if (this.items == null) {
            return 0;
        }
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means nothing to recycle: the layout is inflated without a parent root and a
        // fresh holder is attached through setTag, so later reuses of this row get the same holder
        // back.
        if (view == null) {
            ViewHolder newHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            int layoutId = getLayoutId();
            View convertView;
            if (!(inflater instanceof LayoutInflater)) {
                convertView = inflater.inflate(layoutId, null);
            } else {
                convertView = XMLParseInstrumentation.inflate(inflater, layoutId, null);
            }
            convertView.setTag(newHolder);
            viewHolder = newHolder;
            view = convertView;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        return bindView(i, view, viewGroup, viewHolder);
    }
    
    public abstract View bindView(int i,
                                  View convertView,
                                  ViewGroup parent,
                                  ViewHolder holder);

    public abstract int getLayoutId();

    public static class ViewHolder {
        public SparseArray<View> views = new SparseArray<>();

        // 按 id 缓存子 View，避免重复 findViewById
        public <T extends View> T findView(View view, int i) {
            T t = (T) this.views.get(i);
            // A missing id caches null, so the lookup is repeated on the next call for that id.
            if (t == null) {
                t = view.findViewById(i);
                this.views.put(i, t);
            }
            return t;
        }
    }
}
