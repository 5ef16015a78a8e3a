// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener),
// which is not served: what a WheelView reports to its layout.
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {
    /** The wheel came to rest on another item. */
    void onWheelSelected(WheelView view, int position);

    /** One of WheelView.SCROLL_STATE_IDLE / SCROLL_STATE_DRAGGING. */
    void onWheelScrollStateChanged(WheelView view, int state);
}
