/*
 * Wraps an inflated view and caches child lookups by id in a SparseArray, so once a view with a
 * given id is found, later findView calls for that id skip the hierarchy search.
 */
package com.sms.sms_sdk.msg.base.view.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;

public class ViewHolder {
    public View itemView;
    public SparseArray<View> views;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
        this.views = new SparseArray<View>();
    }

    public static ViewHolder of(View view) {
        return new ViewHolder(view);
    }

    public <T extends View> T findView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the view, otherwise a
        // ClassCastException appears where the result is assigned.
        return (T) view;
    }

    /**
     * The id must name a TextView or one of its subclasses, because of the cast in findView.
     */
    public void setText(int viewId, String text) {
        TextView textView = findView(viewId);
        textView.setText(text);
    }
}
