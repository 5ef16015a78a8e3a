/*
 * Tabbed page whose tabs come from a menu list that is fetched when the fragment lazily loads. A
 * successful response replaces menus and calls loadTabs, which attaches a ViewPager2 adapter,
 * links the TabLayout, opens the first menu flagged as default, and loads GongdanFragment pages
 * when they become visible. Child pages are looked up by the tag "f" plus the current position, so
 * that lookup depends on the adapter's fragments carrying such tags. Back presses go to the
 * visible GongdanFragment.
 */
package com.prisalin.ydcabin.function.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prisalin.common_lib.bean.EventCenter;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.ui.base.BaseLazyFragment;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.guan.util.ToastUtil;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.function.ViewPagerAdapter;
import com.prisalin.ydcabin.function.main.net.MenusRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class NewTabFragment extends BaseLazyFragment {

    public TabLayout tabLayout;//tab切换

    public ViewPager2 viewPager; //内容切换

    /**
     * Replaced wholesale by each successful response; setTabTitle and onPageSelected index into it
     * by page position.
     */
    public List<MenusRes.Response> menus = new ArrayList<>();

    /**
     * Created on the first lazyData call and reused for every later request.
     */
    public HttpTask menuRequest = null;


    @Override
    public void initData() {

    }

    @Override
    public void initPrepare(View mRootView) {

        tabLayout = mRootView.findViewById(R.id.tabLayout);
        viewPager = mRootView.findViewById(R.id.view_pager);
        // Swiping is disabled, so pages change only through tab taps or setCurrentItem.
        viewPager.setSaveEnabled(false);
        viewPager.setUserInputEnabled(false);
        // Applies no visual change; it only brackets each page with the tracking calls.
        viewPager.setPageTransformer((page, position) -> {
            MethodInfo.onClickEventEnter(page, NewTabFragment.class);
            MethodInfo.onClickEventEnd();
        });
    }

    @Override
    public boolean isNeedRefrshEveryTime() {
        return false;
    }

    @Override
    public View setContentView() {
        return UIUtils.inflate(mContext, R.layout.fragment_gd_tab);
    }


    /**
     * With exactly one menu the bar is always hidden; otherwise true hides it and false shows it.
     */
    public void setTabBarVisible(boolean visible) {
        if (menus.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            if (visible) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void lazyData() {
        // A fresh request with an empty object payload is built on every call, while the HttpTask
        // below is shared.
        RequestBean requestBean = new RequestBean<>();
        requestBean.setData(new Object());
        requestBean.setAction("ydCommanderWorkerCenter.v1.workerCenter.getAllMenuList");
        requestBean.setVersion(HttpAction.VERSION_1);
        requestBean.setToken(AppData.getGatewayToken());
        if (menuRequest == null) {
            menuRequest = new HttpTask<RequestBean, MenusRes>(mContext) {
                @Override
                public void onTrueMsg(RequestBean requestBean, MenusRes menusRes) {


                    ResCommonBean<List<MenusRes.Response>> commonBean = menusRes.getBody();
                    // A null data list keeps the old menus and tabs, and any exception from
                    // loadTabs is logged and swallowed; a non-success code toasts the server
                    // remark.
                    if ("SUCCESS".equals(commonBean.getCode())) {
                        List<MenusRes.Response> bodyList = commonBean.getData();
                        if (bodyList != null) {
                            menus = commonBean.getData();
                            try {
                            loadTabs();
                        } catch (Exception e) {

                            Log.i("NewTabF",e.getMessage()+"");
                            e.printStackTrace();
                        }
                        }

                    } else {
                        ToastUtil.showShortToast(NewTabFragment.this.getActivity(), commonBean.getRemark());
                    }

                }
            };
        }
        menuRequest.sendPostJsonAsyncRequest(requestBean, false);


    }

    public final void loadTabs() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, menus);
        // The offscreen limit equals the number of other pages, so all pages stay alive; for
        // example 4 menus give a limit of 3. With one or no menus the limit stays as it was and
        // the tab bar is hidden.
        int count = menus.size() - 1;
        viewPager.setAdapter(adapter);
        if (count > 0) {
            viewPager.setOffscreenPageLimit(count);
        } else {
            setTabBarVisible(true);
        }
        // A new callback is registered on every loadTabs call; only onPageSelected acts.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Fragment f = getChildFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
                if (f instanceof GongdanFragment) {
                    GongdanFragment gongdanFragment = (GongdanFragment) f;
                    // When reloadPending is false the page loads; when it is true the page reloads
                    // its web view only if its menu has refreshFlag 1.
                    if (!gongdanFragment.reloadPending) {
                        gongdanFragment.loadPage();
                    } else {
                        MenusRes.Response curMenu = menus.get(position);
                        if (curMenu.refreshFlag == 1) {
                            gongdanFragment.reloadWebView();
                        }
                    }
                }

                Log.i("ddddd", "position" + f);
            }
        });

        int tabMode;
        // Up to five menus use fixed tabs and six or more scroll: 5 gives MODE_FIXED, 6 gives
        // MODE_SCROLLABLE.
        if (menus.size() < 5 + 1) {
            tabMode = TabLayout.MODE_FIXED;
            tabLayout.setTabMode(tabMode);
        } else {
            tabMode = TabLayout.MODE_SCROLLABLE;
            tabLayout.setTabMode(tabMode);
        }
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> setTabTitle(tab, position)
        ).attach();
        // The first menu with defaultFlag 1 wins; if none has it, page 0 is shown.
        int defaultIndex = 0;
        for (int i = 0; i < menus.size(); i++) {
            MenusRes.Response menu = menus.get(i);
            if (menu.defaultFlag == 1) {
                defaultIndex = i;
                break;
            }
        }
        viewPager.setCurrentItem(defaultIndex);
        // Loads the starting page here as well, but only when its reloadPending is false.
        Fragment f = getChildFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
        if (f instanceof GongdanFragment) {
            GongdanFragment gongdanFragment = (GongdanFragment) f;
            if (!gongdanFragment.reloadPending) {
                gongdanFragment.loadPage();
            }
        }
    }

    private void setTabTitle(TabLayout.Tab tab, int index) {
        MenusRes.Response home = menus.get(index);
        tab.setText(home.menuName + "");
    }

    @Override
    public void onBackPressed() {
        // Back is passed on only to a GongdanFragment; any other visible page ignores it.
        Fragment f = getChildFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
        if (f instanceof GongdanFragment) {
            ((GongdanFragment) f).onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    //在onDestroy方法中反注册
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventCenter<Object> eventCenter) {
        try {

            if ("changeTheme".equals(eventCenter.getEventCode())) {

            }
        } catch (Exception e) {

        }
        try {
            if ("mineMsgNum".equals(eventCenter.getEventCode())) {
            }
        } catch (Exception e) {

        }

    }

}
