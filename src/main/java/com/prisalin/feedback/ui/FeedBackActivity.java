package com.prisalin.feedback.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 意见反馈 / 模板上传 / 选择上传页面：承载 FeedBackFragment，
 * intent 的 extras（FeedBackSDK#createExtras：page_url、data）即 fragment 的参数
 */
public class FeedBackActivity extends AppCompatActivity {

    private static final String FRAGMENT_TAG = "feedback_fragment";

    private FeedBackFragment feedBackFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            feedBackFragment = new FeedBackFragment();
            feedBackFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, feedBackFragment, FRAGMENT_TAG)
                    .commit();
        } else {
            feedBackFragment = (FeedBackFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
    }

    /**
     * 桥接模块（选择文件等）以本页面发起 startActivityForResult，结果交给 fragment 转给 H5 模块
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (feedBackFragment != null) {
            feedBackFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (feedBackFragment != null) {
            feedBackFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
