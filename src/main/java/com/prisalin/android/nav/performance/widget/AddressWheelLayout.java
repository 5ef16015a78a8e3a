/*
 * Four-wheel cascading selector over an AreaBean tree. setData fills the first wheel with the
 * top-level list, then linkage fills each deeper wheel with the chosen item's childList and
 * selects its first entry. onWheelSelected records the picked item and reruns the cascade from the
 * level below it. The four level*Data fields are the selection state that the getters expose to
 * the dialog. While one wheel scrolls, onWheelScrollStateChanged disables the other three. onInit
 * binds the wheels from the layout named by provideLayoutRes, and every other method expects those
 * wheels to be bound.
 */
package com.prisalin.android.nav.performance.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.github.gzuliyujiang.wheelpicker.widget.BaseWheelLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.prisalin.android.nav.R;
import com.prisalin.android.nav.performance.AreaBean;

import java.util.Arrays;
import java.util.List;

/**
 * 自定义地址选择布局
 */
public class AddressWheelLayout extends BaseWheelLayout {

    /**
     * Wheels for levels one to four, bound in onInit and null before it.
     */
    public WheelView level1Wheel;
    public WheelView level2Wheel;
    public WheelView level3Wheel;
    public WheelView level4Wheel;

    /**
     * 是否需要在更改省份时，重置市区数据
     */
    public boolean resetWhenLinkage = true;

    /**
     * Current selection for each level, written by setData, linkage and onWheelSelected and read
     * through the getters.
     */
    public AreaBean level1Data;
    public AreaBean level2Data;
    public AreaBean level3Data;
    public AreaBean level4Data;

    public AddressWheelLayout(Context context) {
        super(context);
    }

    public AddressWheelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressWheelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AddressWheelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 是否当选项更改时，重置其之后的子主体
     *
     * @param resetWhenLinkage 重置
     */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    /**
     * Fills the wheel for level type (2, 3 or 4) from bean's children, then recurses one level
     * down with the first child, so one call refreshes every deeper wheel. A null bean or an empty
     * child list clears this wheel and passes null down, which clears the lower wheels as well.
     * Any other type value does nothing. Example: a bean with children [A, B] at type 2 shows A
     * and B in wheel 2, then calls linkage(A, 3).
     */
    public final void linkage(AreaBean bean, int type) {
        if (type == 2) {
            if (bean == null || bean.childList == null || bean.childList.size() == 0) {
                level2Wheel.setData(null);
                linkage(null, 3);
            } else {
                level2Wheel.setData(bean.childList);
                linkage(bean.childList.get(0), 3);
            }
            // Read after the recursion, from the wheel itself, so the stored selection is whatever
            // wheel 2 reports as current.
            level2Data = (AreaBean) level2Wheel.getCurrentItem();
        } else if (type == 3) {
            if (bean == null || bean.childList == null || bean.childList.size() == 0) {
                level3Wheel.setData(null);
                linkage(null, 4);
            } else {
                level3Wheel.setData(bean.childList);
                linkage(bean.childList.get(0), 4);
            }
            level3Data = (AreaBean) level3Wheel.getCurrentItem();
        } else if (type == 4) {
            // Level 4 is the last level, so an empty child list goes to the wheel as it is and
            // nothing further cascades.
            if (bean == null || bean.childList == null) {
                level4Wheel.setData(null);
            } else {
                level4Wheel.setData(bean.childList);
            }
            level4Data = (AreaBean) level4Wheel.getCurrentItem();
        }
    }

    public AreaBean getLevel1Data() {
        return level1Data;
    }

    public AreaBean getLevel2Data() {
        return level2Data;
    }

    public AreaBean getLevel3Data() {
        return level3Data;
    }

    public AreaBean getLevel4Data() {
        return level4Data;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onInit(@NonNull Context context) {
        // The layout ids wheel1 to wheel4 map to levels one to four; provideWheelViews returns
        // them in the same order.
        level1Wheel = findViewById(R.id.wheel1);
        level2Wheel = findViewById(R.id.wheel2);
        level3Wheel = findViewById(R.id.wheel3);
        level4Wheel = findViewById(R.id.wheel4);
    }

    @Override
    public int provideLayoutRes() {
        return R.layout.nav_wheel_picker_address;
    }

    @NonNull
    @Override
    public List<WheelView> provideWheelViews() {
        return Arrays.asList(level1Wheel, level2Wheel, level3Wheel,level4Wheel);
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        // Dispatches on the wheel's id. The picked item becomes that level's selection, and
        // linkage refills every lower wheel and reassigns their selections from it. When
        // resetWhenLinkage is true, the deeper selections are nulled first, before linkage sets
        // them again.
        int id = view.getId();
        if (id == R.id.wheel1) {
            AreaBean level1Data = (AreaBean) level1Wheel.getItem(position);
            this.level1Data = level1Data;
            if (resetWhenLinkage) {
                this.level2Data = null;
                this.level3Data = null;
                this.level4Data = null;
            }
            linkage(level1Data, 2);
        } else if (id == R.id.wheel2) {
            AreaBean level2Data = (AreaBean) level2Wheel.getItem(position);
            this.level2Data = level2Data;
            if (resetWhenLinkage) {
                this.level3Data = null;
                this.level4Data = null;
            }
            linkage(level2Data, 3);
        } else if (id == R.id.wheel3) {
            AreaBean level3Data = (AreaBean) level3Wheel.getItem(position);
            this.level3Data = level3Data;
            if (resetWhenLinkage) {
                this.level4Data = null;
            }
            linkage(level3Data, 4);
        } else if (id == R.id.wheel4) {
            // Level 4 has no children, so only its own selection changes.
            AreaBean level4Data = (AreaBean) level4Wheel.getItem(position);
            this.level4Data = level4Data;
        }
    }

    @Override
    public void onWheelScrollStateChanged(WheelView view, int state) {
        // The scroll state of whichever wheel moves enables the other three only when it is idle,
        // so only one wheel can move at a time. The moving wheel's own enabled state is not
        // touched.
        int id = view.getId();
        if (id == R.id.wheel1) {
            level2Wheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            level3Wheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            level4Wheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
        } else if (id == R.id.wheel2) {
            level1Wheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            level3Wheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            level4Wheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
        } else if (id == R.id.wheel3) {
            level1Wheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            level2Wheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            level4Wheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
        } if (id == R.id.wheel4) {
            level1Wheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            level2Wheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            level3Wheel.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
        }
    }

    /**
     * 配置省份和地市列表数据源
     */
    public void setData(List<AreaBean> data) {
        // Level 1 takes the wheel's current item as its selection. For a non-empty list, the
        // cascade starts from data.get(0). A null or empty list leaves the deeper wheels and their
        // selections as they were.
        level1Wheel.setData(data);
        level1Data = (AreaBean) level1Wheel.getCurrentItem();
        if (data != null && data.size() > 0){
            linkage(data.get(0), 2);
        }
    }
}
