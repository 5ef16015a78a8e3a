/*
 * Permission-denied handler that only shows a toast asking the user to turn on the app's storage
 * read and write access.
 */
package com.prisalin.ydcabin.function.main.fragment;

import com.prisalin.common_lib.permission.Action;
import com.prisalin.common_lib.utils.UIUtils;

import java.util.List;

class GongdanStorageDeniedAction implements Action<List<String>> {
    @Override
    public void onAction(List<String> permissions) {
        UIUtils.showToastSafe("请先开启应用读写权限");
    }
}
