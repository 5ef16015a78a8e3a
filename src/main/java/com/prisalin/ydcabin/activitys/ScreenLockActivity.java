/*
 * Builds a screen-lock dashboard that can appear over the keyguard. onCreate fills four
 * RecyclerViews from hard-coded LockData lists, then calls initViews, bindListeners and
 * initFloatButton in that order, because the listeners need the views that initViews looks up. Tab
 * 1 owns a mutable list that the expand toggle grows and shrinks, while tabs 2, 3 and 4 share one
 * list. The paired up/down buttons highlight one side at a time, the detail links open an H5 page
 * and close this screen, and a floating button carries a badge. Lifecycle callbacks and clicks are
 * wrapped in tracing and analytics calls.
 */
package com.prisalin.ydcabin.activitys;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.prisalin.easyfloat.EasyFloat;
import com.prisalin.easyfloat.enums.SidePattern;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.activitys.dataBean.LockData;
import com.prisalin.ydcabin.h5wutong.WuTongWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

import q.rorbin.badgeview.QBadgeView;

@Instrumented
public class ScreenLockActivity extends AppCompatActivity {
   /**
    * The up/down buttons form two pairs, 1 and 2, and each click handler clears the other button
    * of its own pair.
    */
   public Button up1Button ;
   public Button down1Button ;
   public Button up2Button ;
   public Button down2Button ;
   public RadioGroup radioGroup ;
   public Spinner spinner ;
   public TextView upDownText ;
   public TextView tab2DetailText ;
   public TextView tab3DetailText ;
   public TextView tab4DetailText ;
   /**
    * Backing list of tab 1, held by reference by tab1Adapter. onExpandToggle edits it in place and
    * then calls notifyDataSetChanged so the list redraws.
    */
   public ArrayList<LockData> lockDataList ;
   public Tab1Adapter tab1Adapter ;
   public RecyclerView tab1List ;
   public RecyclerView tab2List ;
   public RecyclerView tab3List ;
   public RecyclerView tab4List ;

   @Override
    public void onCreate(Bundle savedInstanceState) {
       ActivityInfo.startTraceActivity(getClass().getName());
       super.onCreate(savedInstanceState);
       // Lets the window dismiss and show over the keyguard. setShowWhenLocked is called only on
       // API 27 (O_MR1) and later, while both window flags are added on every version.
       this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
           setShowWhenLocked(true);
       }
       this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
       setContentView(R.layout.activity_screen_lock);

       tab1List = findViewById(R.id.tab1);
       tab1List.setLayoutManager(new LinearLayoutManager(this));
       // Tab 1 starts with six rows, each using only the title and value fields.
       lockDataList = new ArrayList<>();
       lockDataList.add(new LockData("人员","7辆  5350件  5446票","",""));
       lockDataList.add(new LockData("操作量","15666","",""));
       lockDataList.add(new LockData("人员效率(实时)","1006","",""));
       lockDataList.add(new LockData("设备效率(实时)","15666","",""));
       lockDataList.add(new LockData("回流","123票  0.05%","",""));
       lockDataList.add(new LockData("在途车辆-本小时","7辆  5350件  5446票","",""));

       // Tabs 2, 3 and 4 all use this one list. Each row holds two name/value pairs, and the first
       // row holds the column headers. Because the same instance is shared, a change to it would
       // show in all three tabs.
       ArrayList<LockData> tab2Datas = new ArrayList<>();
       tab2Datas.add(new LockData("员工","效率(件/h)","员工","效率(件/h)"));
       tab2Datas.add(new LockData("员工甲","1400","员工甲","1400"));
       tab2Datas.add(new LockData("员工乙","1300","员工乙","1300"));
       tab2Datas.add(new LockData("员工丙","1200","员工丙","1200"));
       tab2Datas.add(new LockData("员工丁","1100","员工丁","1100"));

       tab1Adapter = new Tab1Adapter(lockDataList);
       tab1List.setAdapter(tab1Adapter);

       tab2List = findViewById(R.id.tab2);
       tab2List.setLayoutManager(new LinearLayoutManager(this));
       Tab2Adapter tab2Adapter = new Tab2Adapter(tab2Datas);
       tab2List.setAdapter(tab2Adapter);

       tab3List = findViewById(R.id.tab3);
       tab3List.setLayoutManager(new LinearLayoutManager(this));
       Tab2Adapter tab3Adapter = new Tab2Adapter(tab2Datas);
       tab3List.setAdapter(tab3Adapter);

       // Two columns. TabPicAdapter reads only the size of tab2Datas, so tab 4 shows five cells.
       GridLayoutManager manager = new GridLayoutManager(this,2);
       tab4List = findViewById(R.id.tab4);
       tab4List.setLayoutManager(manager);
       TabPicAdapter tabPicAdapter = new TabPicAdapter(tab2Datas);
       tab4List.setAdapter(tabPicAdapter);

       // These calls must stay in this order: bindListeners dereferences the fields that initViews
       // assigns and would throw if run first.
       initViews();
       bindListeners();
       initFloatButton();
       ActivityInfo.endTraceActivity(getClass().getName());
   }

    @Override
    public void onStart() {
        // Each lifecycle override puts a start trace before its super call and an end trace after
        // it. onStop and finish only report after super returns.
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
       super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void onResume() {
       ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onPause() {
       ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
       ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    public void initViews() {
        up1Button = findViewById(R.id.up1);
        down1Button = findViewById(R.id.down1);
        up2Button = findViewById(R.id.up2);
        down2Button = findViewById(R.id.down2);

        radioGroup = findViewById(R.id.radio_group);
        //spinner下拉框
        spinner = findViewById(R.id.spinner);

        //tab1展开全部
        upDownText = findViewById(R.id.upDown);

        //tab2,3,4查看详情
        tab2DetailText = findViewById(R.id.tab2_detail);
        tab3DetailText = findViewById(R.id.tab3_detail);
        tab4DetailText = findViewById(R.id.tab4_detail);
    }

    public void bindListeners() {
        // Each pair behaves as a two-way toggle: clicking one button highlights it and clears the
        // other button of the same pair.
        up1Button.setOnClickListener(this::onUp1Click);
        up2Button.setOnClickListener(this::onUp2Click);
        down1Button.setOnClickListener(this::onDown1Click);
        down2Button.setOnClickListener(this::onDown2Click);

        // The default is checked before the listener is attached, so this initial selection is not
        // reported to analytics.
        radioGroup.check(R.id.out_port);
        // The change listener only forwards the group and the checked id to analytics; no screen
        // state changes.
        radioGroup.setOnCheckedChangeListener(ScreenLockActivity::onRadioGroupChanged);


       // Seven spinner entries. SpinnerAdapter displays only their title field.
       ArrayList<LockData> types = new ArrayList<>();
       types.add(new LockData("矩阵称重","","",""));
       types.add(new LockData("卸车区","","",""));
       types.add(new LockData("小件圆圈","","",""));
       types.add(new LockData("小件手工","","",""));
       types.add(new LockData("拨货区","","",""));
       types.add(new LockData("装车区","","",""));
       types.add(new LockData("问题件处理","","",""));
       spinner.setAdapter(new SpinnerAdapter(types));

       //tab1状态展开全部
        upDownText.setOnClickListener(this::onExpandToggle);

        //调用h5页面
        EventListener listener = new EventListener();
        // One listener instance serves all three detail links and tells them apart by view id.
        tab2DetailText.setOnClickListener(listener);
        tab3DetailText.setOnClickListener(listener);
        tab4DetailText.setOnClickListener(listener);
    }

    @SensorsDataInstrumented
    private void onUp1Click(View view) {
        MethodInfo.onClickEventEnter(view, ScreenLockActivity.class);
        // Acts only when the clicked button has no background, so a second click on an already
        // highlighted button does nothing. Otherwise it clears down1's background and paints
        // itself a half-transparent white.
        if (view.getBackground() == null){
            down1Button.setBackground(null);
            view.setBackgroundColor(Color.parseColor("#80ffffff"));
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onUp2Click(View view) {
        MethodInfo.onClickEventEnter(view, ScreenLockActivity.class);
        // Same toggle as up1, applied to the second pair: it clears down2.
        if (view.getBackground() == null){
            down2Button.setBackground(null);
            view.setBackgroundColor(Color.parseColor("#80ffffff"));
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDown1Click(View view) {
        MethodInfo.onClickEventEnter(view, ScreenLockActivity.class);
        // Mirror of onUp1Click: it clears up1 and highlights down1.
        if (view.getBackground() == null){
            up1Button.setBackground(null);
            view.setBackgroundColor(Color.parseColor("#80ffffff"));
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDown2Click(View view) {
        MethodInfo.onClickEventEnter(view, ScreenLockActivity.class);
        // Mirror of onUp2Click: it clears up2 and highlights down2.
        if (view.getBackground() == null){
            up2Button.setBackground(null);
            view.setBackgroundColor(Color.parseColor("#80ffffff"));
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public static void onRadioGroupChanged(RadioGroup group,int i) {
        SensorsDataAutoTrackHelper.trackRadioGroup(group, i);
    }

    @SensorsDataInstrumented
    private void onExpandToggle(View view) {
        MethodInfo.onClickEventEnter(view, ScreenLockActivity.class);
        // A null tag marks the collapsed state. Expanding appends three rows after the six built
        // in onCreate, giving nine.
        if (view.getTag() == null){
            view.setTag("down");
            upDownText.setText("收起全部");
            upDownText.setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(R.drawable.picture_icon_arrow_up),null);
            lockDataList.add(new LockData("在途车辆-下个小时","12辆 12350件 54646票","",""));
            lockDataList.add(new LockData("排队待卸车辆-实时","1辆 350件 646票","",""));
            lockDataList.add(new LockData("分拨延误-实时","155票 0.15%","",""));
            tab1Adapter.notifyDataSetChanged();
        }else {
            // Collapsing removes the last three rows, which undoes the three additions only if
            // nothing else was appended to lockDataList in between. The tab then goes back to six
            // rows.
            lockDataList.remove(lockDataList.size()-1);
            lockDataList.remove(lockDataList.size()-1);
            lockDataList.remove(lockDataList.size()-1);
            tab1Adapter.notifyDataSetChanged();
            // Clearing the tag returns to the collapsed state, so the next click expands again.
            view.setTag(null);
            upDownText.setText("展开更多");
            upDownText.setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(R.drawable.picture_icon_arrow_down),null);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void initFloatButton() {
        // Shows a floating view anchored to the right-hand side, at the vertical centre, with
        // offsets -20 and 200. showFloatBadge is passed to setLayout as the callback that receives
        // the inflated float view.
        EasyFloat.with(this)
                //设置浮窗xml布局文件，并可设置详细信息
                .setLayout(R.layout.activity_screen_lock_float_button,this::showFloatBadge)
                .setSidePattern(SidePattern.RESULT_RIGHT)
                .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, -20, 200)
                .show();
    }

    /**
     * Binds a badge to floatText in the float view. The badge shows the fixed number 90 at the top
     * end corner with small text and a small offset.
     */
    private void showFloatBadge(View view) {
        MethodInfo.onClickEventEnter(view, ScreenLockActivity.class);
        TextView floatText = view.findViewById(R.id.floatText);
        QBadgeView badgeView = new QBadgeView(this);
        badgeView.bindTarget(floatText);
        badgeView.setBadgeGravity(Gravity.END|Gravity.TOP);
        badgeView.setBadgeTextSize(8,true);
        badgeView.setGravityOffset(10,1,true);
        badgeView.setBadgeNumber(90);
        MethodInfo.onClickEventEnd();
    }

    @Instrumented
    public class EventListener implements View.OnClickListener {

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, ScreenLockActivity.class);
            int id = v.getId() ;
            // Any of the three detail links opens the H5 module page with an empty parameter map;
            // clicks from other views are only traced.
            if (id == R.id.tab2_detail || id == R.id.tab3_detail|| id == R.id.tab4_detail) {
                WuTongWebViewActivity.launchH5Activity(
                        ScreenLockActivity.this,
                        "zsfb_module",
                        true,
                        new HashMap<>()
                );
                // Finishing after the launch removes the lock screen from the back stack.
                ScreenLockActivity.this.finish();
            }
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Instrumented
    public class SpinnerAdapter extends BaseAdapter {
       /**
        * Spinner entries, held by reference. getCount returns their number.
        */
       public ArrayList<LockData> items ;

       public SpinnerAdapter(ArrayList<LockData> items) {
           this.items = items ;
       }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new item view on every call and shows the title of the entry at that
            // position.
            LayoutInflater inflater = LayoutInflater.from(ScreenLockActivity.this);
            View itemView = null ;
            if (inflater instanceof LayoutInflater) {
                itemView = XMLParseInstrumentation.inflate(inflater, R.layout.activity_screen_lock_spinner_item, null);
            } else {
                itemView = inflater.inflate(R.layout.activity_screen_lock_spinner_item, null);
            }

            TextView textView = itemView.findViewById(R.id.text);
            textView.setText(""+items.get(position).title);

            return itemView;
        }


    }
}
