/*
 * A native title bar for a web page screen whose page script can restyle it at run time. It
 * inflates h5_titlebar_layout, which holds a back area (icon plus text), a centred title, a right
 * area and a capsule button. setH5SdkInstance registers the bar with YdH5SdkManager under the
 * Activity's hash code, so bridge calls reach the IH5ActionBarListener methods; these parse a JSON
 * string and post view changes through runOnUiThread. Clicks step back in the WebView, finish the
 * Activity, or call a script handler. addToActionBar moves the bar into the Activity's action bar
 * container and changes how hiddenActionBar behaves.
 */
package com.prisalin.hybrid.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebView;
import com.prisalin.hybrid.R;
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.callback.IH5ActionBarListener;
import com.prisalin.ydx5webview.jsbridge.callback.YdOnReturnValue;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 原生标题栏，支持动态修改属性
 */
@Instrumented
public class H5TitleBar extends LinearLayout implements IH5ActionBarListener {
    /**
     * JSON keys read from the bridge payloads of the setNavBar* and setActionBarBackground
     * methods.
     */
    public static final String ICON = "icon";
    public static final String TITLE = "title";
    public static final String FONT_SIZE = "fontSize";
    public static final String COLOR = "color";
    public static final String TITLE_COLOR = "titleColor";

    /**
     * The hosting Activity, used for runOnUiThread, finish, Glide and the registration hash code.
     * Only the one-argument constructor assigns it.
     */
    public Activity context;
    private LayoutInflater mInflater;
    private View headView;
    /**
     * Set by setH5SdkInstance. While it is null, goBack, goBackActivity and sendMsgToJs do
     * nothing, and setActionBarBackground and setNavBarRightItem return false.
     */
    public H5SdkInstance mH5SdkInstance;

    private CapsuleButton btnCapsule;
    private FrameLayout flTitle;//标题栏容器
    private LinearLayout llBack;//左侧返回按钮
    private ImageView ivLeft;//左侧返回按钮
    private TextView tvLeft;//左侧返回按钮

    private TextView tvTitle;//中间标题
    private LinearLayout flRight;//右侧按钮
    private ImageView ivRight;//右侧按钮
    private TextView tvRight;//右侧按钮

    /**
     * Names of script handlers passed to callHandler by sendMsgToJs.
     */
    public static String EVENT_BACK = "goBack";
    public static String EVENT_LEFT = "TopBarLeft";
    public static String EVENT_RIGHT = "TopBarRight";
    /**
     * The last background color parsed by setActionBarBackground(String); it is 0 until a parse
     * succeeds.
     */
    @ColorInt private int actionBgColor;

    /**
     * Chooses hiddenActionBar's mode: true shows or hides the real action bar, while false shows
     * or hides this bar's parent view.
     */
    private boolean addToActionBar = false;

    public H5TitleBar(Context context) {
        super(context);
        // The cast throws ClassCastException if the context is not an Activity.
        this.context = (Activity) context;
        init(context);
    }

    public H5TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        if (!(mInflater instanceof LayoutInflater)) {
            headView = mInflater.inflate(R.layout.h5_titlebar_layout, this, false);
        } else {
            headView = XMLParseInstrumentation.inflate(mInflater, R.layout.h5_titlebar_layout, this, false);
        }
        // The layout is inflated with attachToRoot false, so its XML layout params are kept, and
        // is then added explicitly as the only child here.
        addView(headView);

        initView();
    }

    /**
     * When true, a tap on the left text calls the script EVENT_LEFT handler instead of finishing
     * the Activity. It is private and starts false.
     */
    private boolean injectLeftTitleEvent;

    private void initView() {
        //标题栏容器
        flTitle = headView.findViewById(R.id.yd_h5_fl_title);
        // This cast requires flTitle's parent in the layout to be a LinearLayout, otherwise it
        // throws ClassCastException; the width is forced to fill that parent.
        LinearLayout.LayoutParams lp = (LayoutParams) flTitle.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        flTitle.setLayoutParams(lp);

        llBack = headView.findViewById(R.id.yd_h5_fl_back);
        ivLeft = headView.findViewById(R.id.yd_h5_iv_left);
        tvLeft = headView.findViewById(R.id.yd_h5_tv_left);
        tvTitle = headView.findViewById(R.id.yd_h5_tv_title);
        flRight = headView.findViewById(R.id.yd_h5_fl_right);
        ivRight = headView.findViewById(R.id.yd_h5_iv_right);
        tvRight = headView.findViewById(R.id.yd_h5_tv_right);

        // These views are null-checked so a layout may leave them out. btn_capsule below is not
        // checked, so the layout must contain it.
        if (null != ivLeft) {
            // The left icon steps back through web history first (see goBack), whereas the left
            // text and the capsule finish the Activity outright.
            ivLeft.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, H5TitleBar.class);
                    goBack();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (null != tvLeft) {
            tvLeft.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, H5TitleBar.class);
                    if (injectLeftTitleEvent) {
                        sendMsgToJs(EVENT_LEFT);
                    } else {
                        goBackActivity();
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (null != flRight) {
            flRight.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, H5TitleBar.class);
                    sendMsgToJs(EVENT_RIGHT);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // setOnClickListener replaces the finish-on-click listener that CapsuleButton installs for
        // itself. Capsule taps therefore go through goBackActivity and do nothing until
        // setH5SdkInstance has been called.
        btnCapsule = headView.findViewById(R.id.btn_capsule);
        btnCapsule.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, H5TitleBar.class);
                goBackActivity();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Calls the named script handler with no data and ignores the reply; it is a no-op without an
     * H5SdkInstance.
     */
    private void sendMsgToJs(String eventName) {
        if (null != mH5SdkInstance) {
            mH5SdkInstance.getWebView().callHandler(eventName, null, new YdOnReturnValue<Object>() {
                @Override
                public void onValue(Object o) {

                }
            });
        }
    }

    /**
     * 加入到ActionBar
     */
    public void addToActionBar() {
        // The flag is set before the container lookup, so hiddenActionBar switches to action-bar
        // mode even when the container is missing or empty. The container's existing first child
        // is made INVISIBLE rather than GONE, so it keeps its layout space while this bar is added
        // beside it.
        addToActionBar = true;

        ViewGroup actionBarContainer = context.findViewById(R.id.action_bar_container);
        if (actionBarContainer != null && actionBarContainer.getChildCount() > 0) {
            actionBarContainer.getChildAt(0).setVisibility(INVISIBLE);
            actionBarContainer.addView(this);
        }

        //加入之后让 flTitle 铺满标题栏
        flTitle.getRootView().post(new Runnable() {
            @Override
            public void run() {
                LayoutParams lp2 = (LayoutParams) flTitle.getLayoutParams();
                if (context instanceof AppCompatActivity) {
                    ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
                    if (actionBar != null) {
                        // If the Activity is not an AppCompatActivity or has no action bar, the
                        // height is left as it was, although the params are still reapplied.
                        lp2.height = actionBar.getHeight();//使用 ActionBar 的高度
                    }
                }
                flTitle.setLayoutParams(lp2);
            }
        });

    }

    public void changeCapsuleTheme(int bgColor) {
        // calculateLuminance returns a value from 0 to 1, and anything above 0.5 counts as a light
        // background. White (1.0) selects the light capsule; mid gray #808080 (about 0.22) selects
        // the dark one.
        boolean isWhite = ColorUtils.calculateLuminance(bgColor) > 0.5;
        if (btnCapsule != null) {
            btnCapsule.setTheme(isWhite);
        }
    }

    /**
     * hidden 0 shows the bar, 1 hides it. Any other value only applies the animation setting.
     */
    private void changeActionBar(int hidden, boolean animation) {
        // getDeclaredMethod finds the method only if the runtime class itself declares it, not if
        // it is inherited. When the lookup fails, the error is printed and show or hide still runs
        // with the current animation setting. animation true leaves that setting untouched.
        try {
            if (context instanceof AppCompatActivity) {
                ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
                if (null == actionBar) {
                    return;
                }
                //关闭动画
                if (!animation) {
                    try {
                        Class<? extends ActionBar> clazz = actionBar.getClass();
                        Method m = clazz.getDeclaredMethod("setShowHideAnimationEnabled", boolean.class);
                        m.setAccessible(true);
                        m.invoke(actionBar, animation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (hidden == 0) {
                    // The isShowing checks skip redundant show or hide calls.
                    if (!actionBar.isShowing()) {
                        actionBar.show();
                    }
                } else if (hidden == 1) {
                    if (actionBar.isShowing()) {
                        actionBar.hide();
                    }
                }
            } else {
                android.app.ActionBar actionBar = context.getActionBar();
                if (null == actionBar) {
                    return;
                }

                //关闭动画
                if (!animation) {
                    try {
                        Class<? extends android.app.ActionBar> clazz = actionBar.getClass();
                        Method m = clazz.getDeclaredMethod("setShowHideAnimationEnabled", boolean.class);
                        m.setAccessible(true);
                        m.invoke(actionBar, animation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (hidden == 0) {
                    if (!actionBar.isShowing()) {
                        actionBar.show();
                    }
                } else if (hidden == 1) {
                    if (actionBar.isShowing()) {
                        actionBar.hide();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean setNavBarTitle(int hashCode, String json) {
        try {
            // The hashCode is not compared here. A missing title passes null, which hides the
            // title view; a missing fontSize passes -1, which keeps the current size. A malformed
            // JSON string throws JSONException, and the method returns false.
            JSONObject jsonObject = new JSONObject(json);
            String title = null;
            int fontSize = -1;

            if (jsonObject.has(TITLE)) {
                title = jsonObject.optString(TITLE);
            }
            if (jsonObject.has(FONT_SIZE)) {
                // optInt coerces numeric strings such as "18" and returns 0 for anything else; the
                // fontSize > 0 checks ignore 0.
                fontSize = jsonObject.optInt(FONT_SIZE);
            }
            if (jsonObject.has(TITLE_COLOR)) {
                try{
                    // parseColor accepts forms such as #RRGGBB, #AARRGGBB or a color name and
                    // throws otherwise. That failure is caught here, so the title text is still
                    // applied.
                    setTitleColor(Color.parseColor(jsonObject.optString(TITLE_COLOR)));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            setTopBarTitle(title, fontSize);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setActionBarBackground(int hashCode, String json) {
        // The call is rejected unless an H5SdkInstance is set, the json is non-empty and the hash
        // code matches the Activity this bar was registered with. It returns true once a non-empty
        // color is found, before parsing, so "zzz" still returns true while the UI-thread parse
        // fails and changes nothing.
        final int activityHashCode = context.hashCode();
        if (null == mH5SdkInstance) {
            return false;
        }
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        if (activityHashCode != hashCode) {
            return false;
        }
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(COLOR)) {
                final String color = jsonObject.optString(COLOR);
                if (!TextUtils.isEmpty(color)) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setActionBarBackground(color);
                        }
                    });
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setActionBarBackground(String color) {
        try {
            if (null != flTitle) {
                // If parsing fails, actionBgColor and the background stay unchanged. On success
                // the capsule, the back icon and the title color all follow the new background's
                // luminance.
                actionBgColor = Color.parseColor(color);
                Drawable colorDrawable = new ColorDrawable(actionBgColor);
                flTitle.setBackground(colorDrawable);
                changeCapsuleTheme(actionBgColor);

                setActionBarTheme(actionBgColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActionBarTheme(int actionBgColor) {
        // Uses the same 0.5 luminance threshold as changeCapsuleTheme: a light background gets the
        // dark back icon and black title, a dark one gets the white arrow and white title.
        boolean isWhite = ColorUtils.calculateLuminance(actionBgColor) > 0.5;
        if (isWhite) {
            ivLeft.setImageResource(R.mipmap.back_new);
            tvTitle.setTextColor(Color.BLACK);

        } else {
            ivLeft.setImageResource(R.drawable.baseline_arrow_back_white_32);
            tvTitle.setTextColor(Color.WHITE);
        }
    }

    @Override
    public boolean hiddenActionBar(final int hashCode, final int hidden, final boolean animation) {
        // Returns true straight away, before the posted work runs, and does not check hashCode.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (addToActionBar) {
                    changeActionBar(hidden, animation);
                } else {
                    // Without addToActionBar, the whole parent container is hidden. hidden 0 shows
                    // it and any other value sets it GONE.
                    ViewParent viewParent = H5TitleBar.this.getParent();
                    if (null != viewParent) {
                        ((View) viewParent).setVisibility(hidden == 0 ? VISIBLE : GONE);
                    }
                }
            }
        });
        return true;
    }

    @Override
    public boolean setNavBarLeftItem(int hashCode, String json) {
        try {
            // Unlike setNavBarRightItem, this accepts any hashCode and works without an
            // H5SdkInstance. A missing icon key leaves null, which keeps the left icon as it is,
            // while an empty string hides it.
            JSONObject jsonObject = new JSONObject(json);
            String title = null;
            String icon = null;
            int fontSize = -1;

            if (jsonObject.has(TITLE)) {
                title = jsonObject.optString(TITLE);
            }
            if (jsonObject.has(ICON)) {
                icon = jsonObject.optString(ICON);
            }
            if (jsonObject.has(FONT_SIZE)) {
                fontSize = jsonObject.optInt(FONT_SIZE);

            }
            if (jsonObject.has(TITLE_COLOR)) {
                try{
                    setLeftTitleColor(Color.parseColor(jsonObject.optString(TITLE_COLOR)));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // isShow is always true here, so a successful call always makes the back area visible.
            setTopBarLeft(true, title, icon, fontSize);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setNavBarRightItem(int hashCode, String json) {
        // Applies the same guards as setActionBarBackground. A missing or empty icon hides the
        // right icon, because setTopBarRight resets it every time.
        int activityHashCode = context.hashCode();
        if (null == mH5SdkInstance) {
            return false;
        }
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        if (activityHashCode != hashCode) {
            return false;
        }
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String title = null;
            String icon = null;
            int fontSize = -1;

            if (jsonObject.has(TITLE)) {
                title = jsonObject.optString(TITLE);
            }
            if (jsonObject.has(ICON)) {
                icon = jsonObject.optString(ICON);
            }
            if (jsonObject.has(FONT_SIZE)) {
                fontSize = jsonObject.optInt(FONT_SIZE);
            }
            if (jsonObject.has(TITLE_COLOR)) {
                try{
                    setRightTitleColor(Color.parseColor(jsonObject.optString(TITLE_COLOR)));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            setTopBarRight(true, title, icon, fontSize);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean clearNavBarLeftItem(int hashCode, String json) {
        // Hides the whole back area but reports false.
        setTopBarLeft(false, null, null, -1);
        return false;
    }

    @Override
    public boolean clearNavBarRightItem(int hashCode, String json) {
        setTopBarRight(false, null, null, -1);
        return false;
    }

    public void showCapsuleButton(boolean isShow) {
        // Requires btnCapsule, which initView assigns without a null check.
        btnCapsule.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void showTopBar(final boolean isShow) {
        // Toggles only flTitle; this view, its parent and the real action bar keep their
        // visibility.
        if (null != context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == flTitle) {
                        return;
                    }
                    if (isShow) {
                        flTitle.setVisibility(VISIBLE);
                    } else {
                        flTitle.setVisibility(GONE);
                    }
                }
            });
        }
    }
    /**
     * Like the other setters, this posts through runOnUiThread, which runs at once on the UI
     * thread and queues the work otherwise, so bridge callbacks on other threads can call it.
     */
    public void setTitleColor(@ColorInt final int fontColor) {
        if (context != null) {
            if(tvTitle != null){
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(tvTitle != null){
                            tvTitle.setTextColor(fontColor);
                        }
                    }
                });
            }

        }
    }

    public void setLeftTitleColor(@ColorInt final int fontColor) {
        if (tvLeft != null) {
            if (context != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvLeft.setTextColor(fontColor);
                    }
                });
            }
        }
    }

    public void setRightTitleColor(@ColorInt final int fontColor) {
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tvRight != null) {
                        tvRight.setTextColor(fontColor);
                    }
                }
            });
        }
    }

    public void setTopBarTitle(final String title, final int fontSize) {
        if (null != context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == tvTitle) {
                        return;
                    }
                    // The title is hidden first and shown only for non-empty text.
                    // setTextSize(float) uses sp, so fontSize 18 gives 18sp, and -1 keeps the
                    // size. The size is applied even when the title stays hidden.
                    tvTitle.setVisibility(GONE);
                    if (!TextUtils.isEmpty(title)) {
                        tvTitle.setVisibility(VISIBLE);
                        tvTitle.setText(title);
                        if (fontSize > 0) {
                            tvTitle.setTextSize(fontSize);
                        }
                    }

                    if (fontSize > 0) {
                        tvTitle.setTextSize(fontSize);
                    }
                }
            });
        }
    }

    public void setTopBarLeft(final boolean isShow, final String title, final String showIcon, final int fontSize) {
        if (null == llBack || null == tvLeft || null == ivLeft) {
            return;
        }
        if (null != context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The area is made visible first and hidden again at the end when isShow is
                    // false, so the text and icon are updated in both cases.
                    llBack.setVisibility(VISIBLE);

                    tvLeft.setVisibility(GONE);
                    // showIcon has three cases: null leaves the icon untouched, an empty string
                    // hides it, and any other string is loaded by Glide as a model such as a URL
                    // or file path.
                    if (null != showIcon) {
                        if (TextUtils.isEmpty(showIcon)) {
                            ivLeft.setVisibility(GONE);
                        } else {
                            ivLeft.setVisibility(VISIBLE);
                            Glide.with(context).load(showIcon).into(ivLeft);
                        }
                    }

                    if (!TextUtils.isEmpty(title)) {
                        tvLeft.setVisibility(VISIBLE);
                        tvLeft.setText(title);
                        if (fontSize > 0) {
                            tvLeft.setTextSize(fontSize);
                        }
                    }
                    if (!isShow) {
                        llBack.setVisibility(GONE);
                    }
                }
            });
        }
    }

    public void setTopBarRight(final boolean isShow, final String title, final String showIcon, final int fontSize) {
        if (null == flRight || null == tvRight || null == ivRight) {
            return;
        }
        if (null != context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    flRight.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.GONE);
                    // Unlike the left side, the right icon is hidden on every call and reappears
                    // only if showIcon is non-empty.
                    ivRight.setVisibility(GONE);

                    if (!TextUtils.isEmpty(title)) {
                        tvRight.setVisibility(VISIBLE);
                        tvRight.setText(title);
                        if (fontSize > 0) {
                            tvRight.setTextSize(fontSize);
                        }
                    }
                    if (!TextUtils.isEmpty(showIcon)) {
                        ivRight.setVisibility(VISIBLE);
                        Glide.with(context).load(showIcon).into(ivRight);
                    }
                    if (!isShow) {
                        flRight.setVisibility(GONE);
                    }
                }
            });
        }
    }

    /**
     * Steps back through the WebView history if it can; otherwise, or when the WebView is null, it
     * finishes the Activity. It does nothing at all without an H5SdkInstance.
     */
    public void goBack() {
        if (null != mH5SdkInstance) {
            WebView webView = mH5SdkInstance.getWebView();
            if (null != webView && webView.canGoBack()) {
                webView.goBack();
            } else {
                if (null != context) {
                    context.finish();
                }
            }
        }
    }

    /**
     * Finishes the Activity whatever the web history holds, but only once an H5SdkInstance is set.
     */
    public void goBackActivity() {
        if (null != mH5SdkInstance) {
            if (null != context) {
                context.finish();
            }
        }
    }

    public void setH5SdkInstance(H5SdkInstance h5SdkInstance) {
        // Registers under context.hashCode(), the value that setActionBarBackground and
        // setNavBarRightItem compare incoming calls against, so context must already be set.
        YdH5SdkManager.getInstance().setActivityNavBarSetter(context.hashCode(), this);
        this.mH5SdkInstance = h5SdkInstance;
    }

    /**
     * Exposes the title container so callers can restyle or resize it directly.
     */
    public FrameLayout getTitleRootView() {
        return flTitle;
    }

    /**
     * Makes flTitle fill its parent in both dimensions. Called after addToActionBar's posted step,
     * it replaces the action bar height set there; the cast again needs LinearLayout params.
     */
    public void fixHeight() {
        LayoutParams lp = (LayoutParams) flTitle.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        flTitle.setLayoutParams(lp);
    }

    /**
     * Returns 0 until setActionBarBackground(String) has parsed a color.
     */
    public int getActionBgColor() {
        return actionBgColor;
    }

    /**
     * Runs on the calling thread, unlike setTopBarLeft. A null or empty string leaves the current
     * icon and its visibility unchanged.
     */
    public void setLeftIcon(String base64Icon) {
        if (!TextUtils.isEmpty(base64Icon)) {
            ivLeft.setVisibility(VISIBLE);
            Glide.with(context).load(base64Icon).into(ivLeft);
        }

    }

    /**
     * A null drawable is ignored; this overload does not change the icon's visibility.
     */
    public void setLeftIcon(Drawable icon) {
        if (icon != null) {
            try {
                ivLeft.setImageDrawable(icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
