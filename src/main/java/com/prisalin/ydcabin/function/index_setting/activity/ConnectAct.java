/*
 * Contact page that inflates its layout, then installs the shared top bar with dark status bar
 * text and sets its title through setTopTitleAndLeft.
 */
package com.prisalin.ydcabin.function.index_setting.activity;

import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.util.StatusBarUtil;
import com.prisalin.ydcabin.function.CommonAct;

/**
 * 联系我们
 */

public class ConnectAct extends CommonAct {

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_connect);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        StatusBarUtil.setStatusBarDarkMode(this);
        setTopTitleAndLeft("联系我们");
    }

    @Override
    public void initView() {
        super.initView();
    }
}
