/*
 * Subclass of H5BaseActivity whose onCreate only calls through; WebActivity builds on it.
 */
package com.prisalin.hybrid;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.prisalin.hybrid.container.H5BaseActivity;

public class YdH5BaseActivity extends H5BaseActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }




}
