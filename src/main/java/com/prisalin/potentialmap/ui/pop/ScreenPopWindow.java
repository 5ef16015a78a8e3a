/*
 * Builds a drop-down filter panel with three single-choice grids (settlement, category, pick-up)
 * and three range sliders (sales, weight, price), restores every control from a ScreenBean, and
 * writes the choices back into it. The constructor binds views, then fills the grids and sliders
 * from the bean, then sets popup size and slide transitions; the init methods depend on the fields
 * bindViews assigns, so that order must hold. Slider callbacks turn progress into real values
 * through the progressTo methods, keep them in the min/max fields, and the update methods render
 * those fields as text. Confirm, cancel and the bottom image all end in notifyAndDismiss, which
 * decides whether the listener is called.
 */
package com.prisalin.potentialmap.ui.pop;

import android.app.Activity;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.prisalin.potentialmap.R;
import com.prisalin.potentialmap.adapter.GrideAdapter;
import com.prisalin.potentialmap.bean.GridBean;
import com.prisalin.potentialmap.bean.ScreenBean;
import com.prisalin.potentialmap.utils.SeekBarUtils;
import com.prisalin.potentialmap.widget.AntGridView;
import com.prisalin.potentialmap.widget.seekbar.OnRangeChangedListener;
import com.prisalin.potentialmap.widget.seekbar.RangeSeekBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Is itself a PopupWindow, so callers show it with the usual PopupWindow methods; results reach
 * the caller only through the listener given to the constructor.
 */
public class ScreenPopWindow extends PopupWindow {
    public LinearLayout allLayout;
    public GrideAdapter settlementAdapter,categoryAdapter,pickUpAdapter;
    public AntGridView settlementGrid,categoryGrid,pickUpGrid;
    public Activity activity;
    public ImageView bottomImage;
    public RangeSeekBar salesSeekBar,weightSeekBar,priceSeekBar;//销量,均重,均价
    public TextView salesText,weightText,priceText;//销量,均重,均价
    public TextView openText;//展开或者收起
    /**
     * Tracks whether the category grid shows every item; the open toggle flips it and
     * refreshOpenTextView picks label and icon from it.
     */
    public boolean expanded = false;//是否展开
    /**
     * These six fields hold converted sales, weight and price values, not slider progress; they
     * stay 0 until the init methods run, and confirm copies them into the bean as range bounds.
     */
    public float salesMin = 0;
    public float salesMax = 0;
    public float weightMin = 0;
    public float weightMax = 0;
    public float priceMin = 0;
    public float priceMax = 0;
    public OnScreenListener listener;
    /**
     * Never null after construction, because a null argument is replaced by a default ScreenBean;
     * confirm mutates this same instance, so a bean passed in by the caller is updated in place.
     */
    public ScreenBean screenBean;
    public final View contentView;

    public ScreenPopWindow(Activity context, ScreenBean screenBean, OnScreenListener listener) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.customer_screen_pop, null);
        this.listener = listener;
        this.activity = context;
        if(screenBean==null){
            this.screenBean = new ScreenBean();
        } else {
            this.screenBean=screenBean;
        }
        // bindViews must run first because initAll and its callbacks use the grids, sliders and
        // text views it assigns.
        bindViews();
        initAll();
        configurePopup();
    }


    public final void bindViews() {
        // 绑定所有视图
        allLayout = contentView.findViewById(R.id.ll_all);
        openText = contentView.findViewById(R.id.tv_open);
        categoryGrid = contentView.findViewById(R.id.gv_leibie);
        settlementGrid = contentView.findViewById(R.id.gv_jiesuan);
        pickUpGrid = contentView.findViewById(R.id.gv_quhuo);
        bottomImage = contentView.findViewById(R.id.iv_bottom);
        salesSeekBar = contentView.findViewById(R.id.sb_xiaoliang);
        weightSeekBar = contentView.findViewById(R.id.sb_junzhong);
        priceSeekBar = contentView.findViewById(R.id.seekBar_junjia);
        salesText = contentView.findViewById(R.id.tv_xl);
        weightText = contentView.findViewById(R.id.tv_jz);
        priceText = contentView.findViewById(R.id.tv_jj);

        // 设置底部点击事件
        bottomImage.setOnClickListener(v -> {
            // Passing null closes the popup without calling the listener, so tapping the bottom
            // image leaves the caller's current filter untouched.
            notifyAndDismiss(null);
        });

        // 设置展开/收起按钮点击事件
        openText.setOnClickListener(v -> {
            if (expanded) {
                // 当前已展开，执行收起操作
                categoryAdapter.refreshItemCount();
            } else {
                // 当前未展开，执行展开操作
                categoryAdapter.showAllItems();
            }
            // The flag flips after the adapter call and before refreshOpenTextView, so the label
            // reflects the new state: expanded shows the selected category name, collapsed shows
            // the open text.
            expanded = !expanded;
            refreshOpenTextView();
        });

        // 绑定确认按钮
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // 收集所有筛选数据并设置到 screenBean
            screenBean.setSettlementMethod(settlementAdapter.getSelectedItem().id);
            // Both the item id and its grid position are stored: the id is the filter value, and
            // the position lets the next popup preselect the same cell in initSettlementGrid.
            screenBean.setTlementMethodPosition(settlementAdapter.getSelectedPosition());

            screenBean.setCategory(categoryAdapter.getSelectedItem().id);
            screenBean.setCategoryPosition(categoryAdapter.getSelectedPosition());

            // 处理取货方式
            if (pickUpAdapter.getSelectedItem().id == -1) {
                // The all entry has id -1 and means no pick-up filter, so null is stored; other
                // entries store their display name, unlike settlement and category, which store
                // ids.
                screenBean.setPickUpMethod(null);
            } else {
                screenBean.setPickUpMethod(pickUpAdapter.getSelectedItem().name);
            }
            screenBean.setPickUpMethodPosition(pickUpAdapter.getSelectedPosition());

            // 设置销量范围
            screenBean.setShopXlBeg(salesMin);
            screenBean.setShopXlEnd(salesMax);

            // 设置均重范围
            screenBean.setCounterBalanceBeg(weightMin);
            screenBean.setCounterBalanceEnd(weightMax);

            // 设置均价范围
            screenBean.setPriceDBeg(priceMin);
            screenBean.setPriceDEnd(priceMax);

            // 设置销量滑块的左右进度
            screenBean.setLeftXL(salesSeekBar.getLeftSeekBar().getProgress());
            // Raw slider progress is saved beside the converted values because initAll restores
            // the sliders from these progress numbers, not from the sales, weight or price bounds.
            screenBean.setRightXL(salesSeekBar.getRightSeekBar().getProgress());

            // 设置均重滑块进度
            screenBean.setLeftJZ(weightSeekBar.getLeftSeekBar().getProgress());
            screenBean.setRightJZ(weightSeekBar.getRightSeekBar().getProgress());

            // 设置均价滑块进度
            screenBean.setLeftJJ(priceSeekBar.getLeftSeekBar().getProgress());
            screenBean.setRightJJ(priceSeekBar.getRightSeekBar().getProgress());

            Log.i("gx--", "筛选:" + screenBean.toString());
            // The listener receives the same object held in screenBean, not a copy.
            notifyAndDismiss(screenBean);
        });

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            // Cancel sends a fresh default ScreenBean, so the listener does get a callback,
            // carrying a cleared filter, unlike the bottom image.
            notifyAndDismiss(new ScreenBean());
        });
    }

    /**
     * 通知监听器并消失弹窗
     * @param data 筛选结果数据，为 null 时不通知监听器
     */
    public final void notifyAndDismiss(ScreenBean data) {
        // 隐藏底部指示器
        bottomImage.setVisibility(View.GONE);

        // 通知监听器（如果数据有效）
        if (listener != null && data != null) {
            // The listener runs before dismiss, and the fade of allLayout is only scheduled
            // afterwards with a 250 ms delay.
            listener.onScreenChanged(data);
        }

        // 关闭弹窗
        dismiss();

        // 渐变透明动画
        ViewCompat.animate(allLayout)
                .setDuration(10)
                .setStartDelay(250)
                .alpha(0)
                .start();
    }

    public final void configurePopup() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the popup close it; that path does
        // not go through notifyAndDismiss, so the listener is not called.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);

        TransitionSet enterTransition = new TransitionSet();
        // Enter and exit both slide along the top edge, so the panel drops down from the top and
        // retracts back toward it.
        Transition slideIn = new Slide(Gravity.TOP);
        enterTransition.addTransition(slideIn);
        setEnterTransition(enterTransition);

        // 配置退出过渡动画
        TransitionSet exitTransition = new TransitionSet();
        Transition slideOut = new Slide(Gravity.TOP);
        exitTransition.addTransition(slideOut);
        setExitTransition(exitTransition);
    }
    //结算
    public final void initSettlementGrid(){
        List<GridBean> settlementList = new ArrayList<>();
        settlementList.add(new GridBean(-1, "全部"));//结算方式
        settlementList.add(new GridBean(0, "预充值"));
        settlementList.add(new GridBean(1, "月结"));
        settlementList.add(new GridBean(2, "30-45天"));
        settlementList.add(new GridBean(3, "45-60天"));
        settlementList.add(new GridBean(4, "60天以上"));
        settlementAdapter = new GrideAdapter(settlementList,activity);
        settlementGrid.setAdapter(settlementAdapter);
        // Preselection uses the saved position, not the id, so reordering or inserting entries in
        // this list would make a stored position point at a different option.
        settlementAdapter.setSelectedPosition(screenBean.getTlementMethodPosition());
        settlementGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Each click only moves the adapter selection; nothing reaches screenBean until
            // confirm reads getSelectedItem and getSelectedPosition.
            settlementAdapter.setSelectedPosition(position);
        });
    }
    //类别
    public final void initCategoryGrid(){
        List<GridBean> categoryList = new ArrayList<>();
        categoryList.add(new GridBean(-1, "全部"));//类别
        categoryList.add(new GridBean(1, "服装鞋包"));
        categoryList.add(new GridBean(2, "手机数码"));
        categoryList.add(new GridBean(3, "家用电器"));
        categoryList.add(new GridBean(4, "美妆饰品"));
        categoryList.add(new GridBean(5, "母婴用品"));
        categoryList.add(new GridBean(6, "家居建材"));
        categoryList.add(new GridBean(7, "百货食品"));
        categoryList.add(new GridBean(8, "运动户外"));
        categoryList.add(new GridBean(9, "文化玩乐"));
        categoryList.add(new GridBean(10, "生活服务"));
        categoryList.add(new GridBean(11, "其他商品"));
        categoryList.add(new GridBean(12, "汽配摩托"));
        categoryAdapter = new GrideAdapter(categoryList,activity);
        categoryGrid.setAdapter(categoryAdapter);
        categoryAdapter.setSelectedPosition(screenBean.getCategoryPosition());
        categoryGrid.setOnItemClickListener((parent, view, position, id) -> {
            categoryAdapter.setSelectedPosition(position);
            // Refreshing after a click keeps the expanded label in step with the newly chosen
            // category.
            refreshOpenTextView();
        });
    }
    //取货方式
    public final void initPickUpGrid(){
        List<GridBean> pickUpList = new ArrayList<>();
        // Labels come from string resources here, while the other two grids use literal text.
        pickUpList.add(new GridBean(-1, activity.getString(R.string.all)));//取货方式
        pickUpList.add(new GridBean(0, activity.getString(R.string.smqj)));
        pickUpList.add(new GridBean(1, activity.getString(R.string.khzs)));
        pickUpAdapter = new GrideAdapter(pickUpList,activity);
        pickUpGrid.setAdapter(pickUpAdapter);
        pickUpAdapter.setSelectedPosition(screenBean.getPickUpMethodPosition());
        pickUpGrid.setOnItemClickListener((parent, view, position, id) -> {
            pickUpAdapter.setSelectedPosition(position);
        });
    }

    /**
     * Grids are filled before sliders; each slider is restored from the saved left and right
     * progress, which a default bean supplies when none was passed.
     */
    public final void initAll() {
        initSettlementGrid();
        initCategoryGrid();
        initPickUpGrid();
        initSalesSeekBar(screenBean.getLeftXL(), screenBean.getRightXL());
        initWeightSeekBar(screenBean.getLeftJZ(), screenBean.getRightJZ());
        initPriceSeekBar(screenBean.getLeftJJ(), screenBean.getRightJJ());
    }

    public final void initSalesSeekBar(float minProgress, float maxProgress) {
        // 1. 将保存的进度设置给滑块
        salesSeekBar.setProgress(minProgress, maxProgress);

        // 2. 根据当前进度计算显示的销量范围
        salesMin = progressToSales(minProgress);
        // Values computed here are not truncated as the callback does, so a restored sales range
        // keeps any fraction until the user moves the slider.
        salesMax = progressToSales(maxProgress);

        // 3. 更新文本显示
        updateSalesText();

        // 4. 设置滑块变化监听器（用户操作时会回调）
        salesSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                salesMin = progressToSales(leftValue);
                salesMax = progressToSales(rightValue);
                // The cast truncates toward zero, so 12345.7 becomes 12345 and the text and the
                // saved bounds hold whole numbers.
                salesMin = (int) salesMin;
                salesMax = (int) salesMax;
                // 5. 更新文本显示
                updateSalesText();
            }
            @Override public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {}
            @Override public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {}
        });
    }

    public final void initWeightSeekBar(float minProgress, float maxProgress) {
        // 1. 将保存的进度设置给滑块
        weightSeekBar.setProgress(minProgress, maxProgress);

        // 2. 根据当前进度计算显示的均重范围
        weightMin = progressToWeight(minProgress);
        weightMax = progressToWeight(maxProgress);

        // 3. 更新文本显示
        updateWeightText();

        // 4. 设置滑块变化监听器（用户操作时会回调）
        weightSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                weightMin = progressToWeight(leftValue);
                weightMax = progressToWeight(rightValue);

                BigDecimal b = new BigDecimal(weightMin);
                // setScale(1, ROUND_HALF_UP) keeps one decimal: 1.25f is exact in binary and
                // becomes 1.3, but the BigDecimal is built from the float's exact binary value, so
                // a float stored just below a .x5 boundary rounds down.
                weightMin = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                BigDecimal bb = new BigDecimal(weightMax);
                weightMax = bb.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                // 5. 更新文本显示
                updateWeightText();
            }
            @Override public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {}
            @Override public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {}
        });
    }

    public final void initPriceSeekBar(float minProgress, float maxProgress) {
        // 1. 将保存的进度设置给滑块
        priceSeekBar.setProgress(minProgress, maxProgress);

        // 2. 根据当前进度计算显示的均价范围
        priceMin = progressToPrice(minProgress);
        priceMax = progressToPrice(maxProgress);

        // 3. 更新文本显示
        updatePriceText();

        // 4. 设置滑块变化监听器（用户操作时会回调）
        priceSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                priceMin = progressToPrice(leftValue);
                priceMax = progressToPrice(rightValue);
                // Truncation again: a computed 150.8 becomes 150.
                priceMin = (int) priceMin;
                priceMax = (int) priceMax;
                // 5. 更新文本显示
                updatePriceText();
            }
            @Override public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {}
            @Override public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {}
        });
    }

    /**
     * Maps progress onto three bands: 0 to 45 interpolates toward 10000, 45 to 90 interpolates the
     * offset toward 90000 and adds 10000, and anything above 90 returns 999999. For progress 60
     * the second branch passes 15 and adds 10000.
     */
    public final float progressToSales(float progress) {
        // 线性插值
        float price=0;
        if (progress >= 0 && progress <=45){
            // The span passed here and in the second branch scales with the slider's maximum, so
            // changing the max progress changes the mapping while the band limits 45 and 90 stay
            // fixed.
            price =SeekBarUtils.interpolate((salesSeekBar.getMaxProgress() * 0.45f),progress, 10000);
        } else if (progress >45 && progress <=90){
            price  =SeekBarUtils.interpolate((salesSeekBar.getMaxProgress() * 0.45f), progress-45, 90000) + 10000;
        } else {
            price = 999999f;
        }
        return  price;
    }

    public final float progressToWeight(float progress) {
        // 线性插值
        float price=0;
        if (progress >= 0 && progress <=50){
            // Four bands: 0 to 50 interpolates toward 1, 50 to 90 passes progress minus 50 toward
            // 2 and adds 1, 90 to 110 passes progress minus 90 toward 7 and adds 3, and above 110
            // returns 99. For progress 100 the third branch passes 10 and adds 3.
            price =SeekBarUtils.interpolate((weightSeekBar.getMaxProgress() * 5.0f / 12.0f),progress, 1);
        } else  if (progress >50 && progress <=90){
            price = SeekBarUtils.interpolate((weightSeekBar.getMaxProgress() * 4.0f / 12.0f),progress-50, 2) + 1;
        }else  if (progress >90 && progress <=110){
            price = SeekBarUtils.interpolate((weightSeekBar.getMaxProgress() * 2.0f / 12.0f),progress-90, 7) + 3;
        }else {
            price = 99f;
        }
        return  price;
    }

    /**
     * 将滑块进度转换为均价
     */
    public final float progressToPrice(float progress) {
        // 线性插值：将进度映射到 0-222 的范围
        float price = SeekBarUtils.interpolate(priceSeekBar.getMaxProgress(),progress, 222);
        // 超过 200 时取 999，文本显示为 "200+"
        if (price > 200) {
            // Any interpolated value over 200, up to the 222 target, collapses to 999, so the
            // whole top stretch of the slider means one open-ended upper bound.
            return 999;
        }
        return price;
    }

    public final void refreshOpenTextView() {
        if (expanded) {
            // String concatenation turns a null name into the text null rather than throwing.
            openText.setText(categoryAdapter.getSelectedItem().name + ""); //收起展示名字

            openText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.shouqicheng,0);

        } else {
            openText.setText(activity.getResources().getString(R.string.open)); //展开
            openText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.zhankaicheng,0);

        }
    }
    public final void updateSalesText() {
        String minStr = SeekBarUtils.formatSales(salesMin);
        String maxStr = SeekBarUtils.formatSales(salesMax);

        // The unit is appended only when the formatted upper bound lacks it, so the text carries a
        // single w after the maximum and none after the minimum.
        if(!maxStr.contains("w")){
            maxStr = maxStr+"w";
        }
        salesText.setText(minStr + "-" + maxStr);
    }

    public final void updateWeightText() {
        String minStr = SeekBarUtils.formatWeight(weightMin);
        String maxStr =SeekBarUtils.formatWeight(weightMax);

        // Same rule as the sales text, with kg as the unit on the upper bound only.
        if(!maxStr.contains("kg")){
            maxStr = maxStr+"kg";
        }
        weightText.setText(minStr + "-" + maxStr);
    }

    public final void updatePriceText() {
        // The int cast truncates, so a maximum of 150.8 shows 150; the 999 that progressToPrice
        // returns is replaced by 200+ on the next line.
        String maxStr = (int) priceMax + "";
        if(priceMax>200){
            maxStr ="200+";
        }
        priceText.setText((int) priceMin + "-" + maxStr);
    }



    /**
     * Implemented by the caller; onScreenChanged gets the confirmed bean or a fresh default on
     * cancel, and is skipped when the bottom image closes the popup.
     */
    public interface OnScreenListener{
        void onScreenChanged(ScreenBean data);
    }

}
