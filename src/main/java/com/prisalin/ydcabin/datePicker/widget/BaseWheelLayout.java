package com.prisalin.ydcabin.datePicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.Collections;
import java.util.List;

/**
 * 滚轮布局基类：加载布局，绑定控件，读取属性，再监听各个滚轮。
 * 子类的钩子有三套名字（onInit/provide*、initViews/initAttributes、initView/initAttrs），
 * 哪一套都会被调用，没有覆写的什么也不做。
 */
public abstract class BaseWheelLayout extends LinearLayout implements OnWheelChangedListener {

    public BaseWheelLayout(Context context) {
        super(context);
        init(context, null);
    }

    public BaseWheelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseWheelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BaseWheelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        int layoutRes = provideLayoutRes();
        if (layoutRes != 0) {
            LayoutInflater.from(context).inflate(layoutRes, this, true);
        }
        onInit(context);
        initViews(context);
        initView(context);
        onAttributeSet(context, attrs);
        initAttributes(context, attrs);
        initAttrs(context, attrs);
        for (WheelView wheelView : provideWheelViews()) {
            if (wheelView != null) {
                wheelView.setOnWheelChangedListener(this);
            }
        }
    }

    /** 布局资源，默认取 getLayoutId() */
    public int provideLayoutRes() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    /** 绑定控件 */
    public void onInit(@NonNull Context context) {
    }

    public void initViews(@NonNull Context context) {
    }

    public void initView(@NonNull Context context) {
    }

    /** 读取 XML 属性（attrs 可为空） */
    public void onAttributeSet(@NonNull Context context, @Nullable AttributeSet attrs) {
    }

    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
    }

    public void initAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
    }

    /** 要监听的滚轮，默认取 getWheelViews() */
    public List<WheelView> provideWheelViews() {
        return getWheelViews();
    }

    public List<WheelView> getWheelViews() {
        return Collections.emptyList();
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
    }

    @Override
    public void onWheelScrollStateChanged(WheelView view, int state) {
    }
}
