// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelview.contract.WheelFormatter), which is not
// served: the text a WheelView shows for an item.
package com.github.gzuliyujiang.wheelview.contract;

public interface WheelFormatter {
    String formatItem(Object item);
}
