/*
 * A four-level cascading address picker for province, city, district and street, built on
 * BaseWheelLayout. setData fills the first wheel, and bindLevel then cascades downward: each lower
 * wheel gets the children of the level above, starting from the first child, and a wheel is hidden
 * when its parent has no children. onWheelSelected records the item picked on the scrolled wheel,
 * can clear the levels below it, rebinds those levels and posts the four current selections to the
 * listener. While one wheel scrolls, the other three stay disabled until it is idle again. The
 * four mLevelNData fields are the shared state read by the listener and by the getters.
 */
package com.prisalin.ydcabin.datePicker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.datePicker.AddressSelectedListener;
import com.prisalin.ydcabin.datePicker.DateFormatter;
import com.prisalin.ydcabin.datePicker.SimpleDateFormatter;
import com.prisalin.ydcabin.laipai.netbean.ProvinceResCum;

import java.util.Arrays;
import java.util.List;

/* 地址选择
 */
public class AddressWheelLayout extends BaseWheelLayout {

    /**
     * initViews binds these from wheel1 to wheel4 in level order, and getWheelViews returns them
     * in that same order.
     */
    public WheelView provinceWheel, cityWheel, districtWheel, streetWheel;


    /**
     * 日期模式
     */
    public int mDateMode;
    /**
     * When true, picking a higher level nulls the lower-level fields before rebinding. For
     * example, if the picked province has no children and the flag is true, levels 2 to 4 end up
     * null; if it is false, they keep their old values.
     */
    public boolean mResetWhenLinkage = true;
    /**
     * Can be null before setData runs or after a reset. The listener receives the four levels in
     * order 1 to 4.
     */
    public ProvinceResCum.Response mLevel1Data;//省
    public ProvinceResCum.Response mLevel2Data;//市
    public ProvinceResCum.Response mLevel3Data;//区
    public ProvinceResCum.Response mLevel4Data;//街道乡镇
    /**
     * While null, notifyAddressSelected returns without posting anything.
     */
    public AddressSelectedListener mDateSelectedListener;

    public AddressWheelLayout(Context context) {
        super(context);
    }

    public AddressWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AddressWheelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Reads index 0 of the DateWheelLayout styleable as the mode, defaulting to 0. recycle
        // returns the TypedArray to the system once it has been read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DateWheelLayout);
        setDateMode(ta.getInt(0, 0));
        ta.recycle();
        setDateFormatter(new SimpleDateFormatter());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initViews(@NonNull Context context) {
        provinceWheel = findViewById(R.id.wheel1);
        cityWheel = findViewById(R.id.wheel2);
        districtWheel = findViewById(R.id.wheel3);
        streetWheel = findViewById(R.id.wheel4);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wheel_picker_address;
    }

    @Override
    public List<WheelView> getWheelViews() {
        // Built from the fields at call time, so any call made before initViews gives a list of
        // nulls.
        return Arrays.asList(provinceWheel, cityWheel, districtWheel, streetWheel);
    }


    /**
     * 设置日期模式
     *
     * @param dateMode 日期模式
     */
    public void setDateMode(
            int dateMode) {
        // Only stored here; the getter reads it back.
        mDateMode = dateMode;
    }

    public void setDateFormatter(DateFormatter formatter) {
    }


    /**
     * 设置上级改变时是否重置下级数据
     *
     * @param resetWhenLinkage 是否联动重置
     */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.mResetWhenLinkage = resetWhenLinkage;
    }

    public void setOnDateSelectedListener(AddressSelectedListener dateSelectedListener) {
        this.mDateSelectedListener = dateSelectedListener;
    }

    /**
     * Level 1 is taken from the wheel's current item, but the cascade starts from data.get(0).
     * With null or empty data nothing cascades, and the lower wheels keep their earlier contents.
     */
    public void setData(List<ProvinceResCum.Response> data) {
        provinceWheel.setData(data);
        mLevel1Data = (ProvinceResCum.Response) provinceWheel.getCurrentItem();
        if (data != null && data.size() > 0) {
            bindLevel(data.get(0), 2);
        }
    }

    /**
     * Mode 2 fills the city wheel, 3 the district wheel and 4 the street wheel; any other mode
     * does nothing. Each step recurses into child 0, so a province whose first city has no
     * children shows the city wheel and hides the district and street wheels.
     */
    public final void bindLevel(ProvinceResCum.Response item, int mode) {
        if (mode == 2) {//选择省--》展示市/或者区
            if (item.children == null || item.children.size() == 0) {
                cityWheel.setVisibility(View.GONE);
                districtWheel.setVisibility(View.GONE);
                streetWheel.setVisibility(View.GONE);
            } else {
                cityWheel.setVisibility(View.VISIBLE);
                cityWheel.setData(item.children);
                // The current item is read after setData so the stored level matches what the
                // wheel shows.
                mLevel2Data = (ProvinceResCum.Response) cityWheel.getCurrentItem();
                bindLevel(item.children.get(0), 3);
            }
        } else if (mode == 3) {//选择市--》展示区
            if (item.children == null || item.children.size() == 0) {
                districtWheel.setVisibility(View.GONE);
                streetWheel.setVisibility(View.GONE);
            } else {
                districtWheel.setVisibility(View.VISIBLE);
                districtWheel.setData(item.children);
                mLevel3Data = (ProvinceResCum.Response) districtWheel.getCurrentItem();
                bindLevel(item.children.get(0), 4);
            }

        } else if (mode == 4) {//选择区--》展示街道/乡镇
            // Null or empty children hide the street wheel.
            if (item.children == null || item.children.size() == 0) {
                streetWheel.setVisibility(View.GONE);
            } else {
                streetWheel.setVisibility(View.VISIBLE);
                streetWheel.setData(item.children);
                // Street is the deepest level, so the recursion stops here.
                mLevel4Data = (ProvinceResCum.Response) streetWheel.getCurrentItem();
            }
        }
    }

    public final void notifyAddressSelected() {
        if (mDateSelectedListener == null) {
            return;
        }
        // The fields are read inside run, so the listener gets their values when the posted task
        // executes, not when it was posted.
        provinceWheel.post(new Runnable() {
            @Override
            public void run() {
                mDateSelectedListener.onAddressSelected(mLevel1Data, mLevel2Data, mLevel3Data, mLevel4Data);
            }
        });
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWheelScrollStateChanged(WheelView view, int state) {
        int viewId = view.getId();
        if (viewId == R.id.wheel1) {
            // A wheel is enabled only when the scrolling wheel reports SCROLL_STATE_IDLE, which
            // stops two levels from changing at once.
            cityWheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            districtWheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            streetWheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
        } else if (viewId == R.id.wheel2) {
            provinceWheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            districtWheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            streetWheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
        } else if (viewId == R.id.wheel3) {
            provinceWheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            cityWheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            streetWheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
        }
        // Resource ids are distinct, so even as a separate if, at most one branch matches.
        if (viewId == R.id.wheel4) {
            provinceWheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            cityWheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            districtWheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.wheel1) {
            // The item is cast to Response, so the wheel must hold only Response items.
            mLevel1Data = (ProvinceResCum.Response) provinceWheel.getItem(position);
            //重置原有数据
            if (mResetWhenLinkage) {
                mLevel2Data = null;
                mLevel3Data = null;
                mLevel4Data = null;
            }
            bindLevel(mLevel1Data, 2);
            notifyAddressSelected();
        } else if (viewId == R.id.wheel2) {
            mLevel2Data = (ProvinceResCum.Response) cityWheel.getItem(position);
            if (mResetWhenLinkage) {
                mLevel3Data = null;
                mLevel4Data = null;
            }
            bindLevel(mLevel2Data, 3);
            notifyAddressSelected();
        } else if (viewId == R.id.wheel3) {
            // Here the reset runs before reading the district; only level 4 depends on it, so the
            // order makes no difference.
            if (mResetWhenLinkage) {
                mLevel4Data = null;
            }
            mLevel3Data = (ProvinceResCum.Response) districtWheel.getItem(position);
            bindLevel(mLevel3Data, 4);
            notifyAddressSelected();
        }
        if (viewId == R.id.wheel4) {
            // The street level has no lower wheel, so it only records the item and notifies.
            mLevel4Data = (ProvinceResCum.Response) streetWheel.getItem(position);
            notifyAddressSelected();
        }
    }

    public int getmDateMode() {
        return mDateMode;
    }

    /**
     * Writes the same field as setDateMode.
     */
    public void setmDateMode(int mDateMode) {
        this.mDateMode = mDateMode;
    }

    public ProvinceResCum.Response getmLevel1Data() {
        return mLevel1Data;
    }

    public ProvinceResCum.Response getmLevel2Data() {
        return mLevel2Data;
    }

    public ProvinceResCum.Response getmLevel3Data() {
        return mLevel3Data;
    }

    public ProvinceResCum.Response getmLevel4Data() {
        return mLevel4Data;
    }
}
