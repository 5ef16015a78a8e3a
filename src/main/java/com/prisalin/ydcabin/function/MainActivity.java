package com.prisalin.ydcabin.function;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.bean.EventCenter;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.ui.base.BaseLazyFragment;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.common.util.DeviceIdUtilsKt;
import com.prisalin.ydcabin.common.view.MessageTagView;
import com.prisalin.ydcabin.function.index_setting.net.EmptyRequest;
import com.prisalin.ydcabin.function.main.bean.JsBean;
import com.prisalin.ydcabin.function.main.fragment.FragmentFactory;
import com.prisalin.ydcabin.function.main.fragment.IndexMineFragment;
import com.prisalin.ydcabin.function.main.net.NoReadRes;
import com.prisalin.ydcabin.listener.ModelActionCallBack;
import com.sms.sms_sdk.msg.base.RhApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 主页面：底部栏的五个页签（FragmentFactory 0..4：首页、数据、工单、资讯、我的），
 * "我的"页签上显示未读消息数。
 */
@Instrumented
public class MainActivity extends CommonAct implements View.OnClickListener {

    /**
     * True from onCreate until onDestroy. A push click opens the main screen directly only while
     * it is true; otherwise it goes through the login screens first.
     */
    public static boolean isActive = false;
    /**
     * AI 助手页面地址，由 HomeVersionUtil 的初始化配置写入
     */
    public static String customGptUrl;

    /** The page shown now; -1 before the first selectPage. */
    public int currentIndex = -1;
    public int unreadCount = 0;
    /** Time of the last back press that only showed the exit hint. */
    public long exitTime = 0;

    public View bottomBar;
    public TextView[] tabViews;
    public MessageTagView mineTagView;
    public View newsDotView;

    /**
     * 未读消息数：更新"我的"页签的角标，并以 "mineMsgNum" 事件通知"我的"页面。
     */
    public HttpTask noReadTask = new HttpTask<RequestBean, NoReadRes>(mContext) {
        @Override
        public void onTrueMsg(RequestBean requestBean, NoReadRes res) {
            ResCommonBean<NoReadRes.Response> body = res.getBody();
            if (body != null && "SUCCESS".equals(body.getCode()) && body.getData() != null) {
                unreadCount = body.getData().getNoReadNum();
                updateBadge();
                EventBus.getDefault().post(new EventCenter<Integer>("mineMsgNum", unreadCount));
            }
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    @Override
    public void init() {
        super.init();
        isActive = true;
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();
        bottomBar = findViewById(R.id.ll_bottom);
        tabViews = new TextView[]{
                findViewById(R.id.tv_tab_home),
                findViewById(R.id.tv_tab_data),
                findViewById(R.id.tv_tab_order),
                findViewById(R.id.tv_tab_news),
                findViewById(R.id.tv_tab_mine)};
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
        mineTagView = findViewById(R.id.tag_mine);
        newsDotView = findViewById(R.id.v_news_dot);
        selectPage(0);
        refreshBadges();
        // The fix and its report go out once per main screen; CabinApp keeps the position for
        // the other screens.
        startLocation();
        initSmsSdk();
    }

    /**
     * The logged-in user's SMS/call SDK session (dialling from pages, SMS). init3 reads its parameters under other
     * names: orgReal is the SDK's login name and extraInfo its mobile.
     */
    public void initSmsSdk() {
        JsBean user = AppData.getCurrentUser();
        if (user == null) {
            return;
        }
        String phone = SPManager.getInstance().getString("phone", "");
        RhApplication.init3(this, this, Config.getConfig("yysms_app_id"), phone,
                Config.getConfig("yysms_platform_app_id"), Config.getConfig("yysms_access_key"),
                Config.getConfig("yysms_environment"), user.getEmpCode(), "", phone, phone,
                DeviceIdUtilsKt.getDeviceId(this), "");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, MainActivity.class);
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == view) {
                selectPage(i);
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows the page at index and hides the others. The pages load lazily on their visible hint,
     * so the hint follows the selection.
     */
    public void selectPage(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < FragmentFactory.fragmentCount; i++) {
            BaseLazyFragment fragment = FragmentFactory.getFragment(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fl_main_content, fragment, "tab" + i);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            tabViews[i].setSelected(i == index);
        }
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < FragmentFactory.fragmentCount; i++) {
            BaseLazyFragment fragment = FragmentFactory.getFragment(i);
            if (fragment.isAdded()) {
                fragment.setUserVisibleHint(i == index);
            }
        }
        currentIndex = index;
    }

    /**
     * 显示或隐藏底部栏（H5 动作 6）
     */
    public void setBottomVisible(boolean visible) {
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A tab's page that has gone into a sub page hides the bottom bar until it is back at its
     * first page, as the work-order tabs do with their own tab bar.
     */
    public void setCanGoBack(boolean canGoBack) {
        setBottomVisible(!canGoBack);
    }

    /**
     * 资讯页签上的提示点（H5 动作 53 的 showTab）
     */
    public void notifyNewsFragment(boolean show) {
        newsDotView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * 重新查询未读消息数
     */
    public void refreshBadges() {
        RequestBean<EmptyRequest> requestBean = new RequestBean<EmptyRequest>();
        requestBean.setData(new EmptyRequest());
        requestBean.setAction(HttpAction.NO_READ);
        requestBean.setVersion(HttpAction.VERSION_1);
        requestBean.setToken(AppData.getGatewayToken());
        noReadTask.sendPostJsonAsyncRequest(requestBean, false);
    }

    public final void updateBadge() {
        if (unreadCount > 0) {
            mineTagView.setVisibility(View.VISIBLE);
            mineTagView.setText("" + unreadCount);
        } else {
            mineTagView.setVisibility(View.GONE);
        }
    }

    /**
     * 切到工作台（H5 动作 26）：选中首页，把 actionID / actionParams 交给首页的 H5
     * （首页的 "callJsCommon" 事件），然后答复调用方。
     */
    public void dispatchToHome(JSONObject params, ModelActionCallBack callBack) {
        selectPage(0);
        if (params != null) {
            EventBus.getDefault().post(new EventCenter<HashMap>("callJsCommon", toMap(params)));
        }
        if (callBack != null) {
            callBack.onResult(new JSONObject());
        }
    }

    /**
     * Nested objects become HashMaps too, because the home page casts actionParams to HashMap.
     */
    public static HashMap<String, Object> toMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.opt(key)));
        }
        return map;
    }

    public static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        } else if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }

    /**
     * 再按一次退出：两秒内第二次按返回键才关闭主页面。
     */
    public void exit() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            UIUtils.showToastSafe("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * The web pages go back in their own history and call exit() at their first page; the mine
     * page has no history.
     */
    @Override
    public void onBackPressed() {
        BaseLazyFragment fragment = FragmentFactory.getFragment(currentIndex);
        if (fragment instanceof IndexMineFragment) {
            exit();
        } else {
            fragment.onBackPressed();
        }
    }

    /**
     * Drops every page and builds them again, starting at the first page.
     */
    public void reload() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseLazyFragment fragment : FragmentFactory.getFragmentCache().values()) {
            if (fragment != null && fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        FragmentFactory.getFragmentCache().clear();
        currentIndex = -1;
        setBottomVisible(true);
        selectPage(0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if ("reload".equals(intent.getStringExtra("actionTag"))) {
            reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventCenter<Object> eventCenter) {
        // ThemeSetActivity posts "reload" after the home style changed.
        if ("reload".equals(eventCenter.getEventCode())) {
            reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A push clicked before or while the main screen opens is handed on now.
        PushActivity.Datas.dispatchPushEvent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chat detail may have read messages.
        if (requestCode == 100005) {
            refreshBadges();
        }
        // The upload dialog (JS action 28) picks its file through this activity (request 102); the
        // current tab's page takes the pick.
        if (requestCode == 102) FragmentFactory.getFragment(currentIndex).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The cached pages belong to this screen; the next main screen builds its own.
        FragmentFactory.getFragmentCache().clear();
        isActive = false;
        super.onDestroy();
    }
}
