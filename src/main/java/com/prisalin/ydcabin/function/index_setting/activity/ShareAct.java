/*
 * Shows a QR code for the app's share link, built from Config.getQRcodeUrl() with the decoded
 * launcher icon as its logo, and recycles that bitmap when the screen is destroyed.
 */
package com.prisalin.ydcabin.function.index_setting.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welvilio.sdk.agent.engine.external.BitmapFactoryInstrumentation;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.utils.ViewUtils;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.util.StatusBarUtil;
import com.prisalin.ydcabin.function.CommonAct;

/**
 * @description　分享页面
 */
public class ShareAct extends CommonAct {

    public ImageView qrImageView;
    public Bitmap qrBitmap;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_share);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        StatusBarUtil.setStatusBarDarkMode(this);
        setTopTitleAndLeft("分享");

    }

    @Override
    public void initView() {
        super.initView();
        qrImageView=findViewById(R.id.iv_qrcode);
        qrBitmap=ViewUtils.createQRCodeWithLogo(Config.getQRcodeUrl(), BitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.ic_launcher));
        qrImageView.setImageBitmap(qrBitmap);
    }

    @Override
    public void onDestroy() {
        // qrBitmap is set only in initView, so the null check covers a destroy that comes before
        // it runs; the bitmap is recycled before super.onDestroy().
        if(qrBitmap!=null)
            qrBitmap.recycle();
        super.onDestroy();
    }

}
