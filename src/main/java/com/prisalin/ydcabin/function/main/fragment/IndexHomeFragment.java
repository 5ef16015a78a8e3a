/*
 * Web page fragment that shows the configured home address; back steps through web history and
 * exits the hosting MainActivity when none remains.
 */
package com.prisalin.ydcabin.function.main.fragment;

import com.prisalin.common_lib.config.Config;
import com.prisalin.ydcabin.function.MainActivity;

public class IndexHomeFragment extends WebviewFragment {

    @Override
    public String getUrl() {
        return Config.getHomeWebUrl();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            ((MainActivity) getActivity())
                    .exit();
        }
    }

}
