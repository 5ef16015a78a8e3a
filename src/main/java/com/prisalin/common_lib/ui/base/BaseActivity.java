package com.prisalin.common_lib.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prisalin.common_lib.R;
import com.prisalin.common_lib.manager.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 所有页面的基类：onCreate 依次调用 init → initActionBar → initView，并提供顶部栏。
 */
public class BaseActivity extends AppCompatActivity {

    public Context mContext;
    /** 是否注入水印（子类在 super.onCreate 之前设置） */
    public boolean needInject;
    /** setActionBar 加入的顶部栏 */
    public View mActionBar;
    /** setContentView 加入的页面内容 */
    public View mContentView;
    public TextView mTopTitle;
    public View mTopLeft;
    public View mTopRight;
    public TextView mTopRightText;
    public ImageView mTopRightImage;

    private LinearLayout mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        init();
        initActionBar();
        initView();
    }

    @Override
    public void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void init() {
    }

    public void initActionBar() {
    }

    public void initView() {
    }

    /**
     * 页面内容放在一个竖直的根布局里，顶部栏可以随后插在它上面。
     */
    @Override
    public void setContentView(int layoutResID) {
        mRootView = new LinearLayout(this);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mContentView = LayoutInflater.from(this).inflate(layoutResID, mRootView, false);
        mRootView.addView(mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(mRootView);
    }

    /**
     * 把顶部栏布局加在页面内容上面。
     */
    public void setActionBar(int layoutRes) {
        mActionBar = LayoutInflater.from(this).inflate(layoutRes, mRootView, false);
        mRootView.addView(mActionBar, 0);
        mTopTitle = mActionBar.findViewById(R.id.tv_title);
        mTopLeft = mActionBar.findViewById(R.id.iv_back);
        mTopRight = mActionBar.findViewById(R.id.ll_right);
        mTopRightText = mActionBar.findViewById(R.id.tv_right);
        mTopRightImage = mActionBar.findViewById(R.id.iv_right);
        if (mTopLeft != null) {
            mTopLeft.setOnClickListener(v -> finish());
        }
    }

    public void setTopTitleAndLeft(String title) {
        mTopTitle.setText(title);
        mTopLeft.setVisibility(View.VISIBLE);
        mTopRight.setVisibility(View.GONE);
    }

    public void setTopTitleAndRight(String title) {
        mTopTitle.setText(title);
        mTopLeft.setVisibility(View.GONE);
        mTopRight.setVisibility(View.VISIBLE);
    }

    public void setTopTitleAndLeftAndRight(String title) {
        mTopTitle.setText(title);
        mTopLeft.setVisibility(View.VISIBLE);
        mTopRight.setVisibility(View.VISIBLE);
    }

    public void setTopRightText(String text) {
        mTopRightText.setVisibility(View.VISIBLE);
        mTopRightText.setText(text);
    }

    public void setTopRightImage(int drawable) {
        mTopRightImage.setVisibility(View.VISIBLE);
        mTopRightImage.setImageResource(drawable);
    }

    /**
     * 把图片压成 JPEG 存到缓存目录：从 quality 开始，每次降 10，直到不大于 maxMb 或质量到 10。
     * 原图已不大于 maxMb 时只按 quality 压一次；图片读不出或写不进时返回 null。
     */
    public String compress(String path, int quality, double sizeMb, double maxMb) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        File out = new File(getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpeg");
        int q = quality;
        try {
            while (true) {
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, q, fos);
                }
                if (sizeMb <= maxMb || out.length() <= maxMb * 1024 * 1024 || q <= 10) {
                    return out.getPath();
                }
                q -= 10;
            }
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
