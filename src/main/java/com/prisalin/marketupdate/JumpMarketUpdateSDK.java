/*
 * Callers pass per-brand flags to showUpdateForBrands, which fills selectedBrands and hands the
 * list to showUpdateDialog. That method opens UpdateActivity only when all of these hold: the
 * activity is alive, PreferencesManager reports the page has not been opened, the screen is in
 * portrait, and the device brand is in the list. The is-brand helpers read the same brand string
 * independently.
 */
package com.prisalin.marketupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.prisalin.marketupdate.constants.UpdateActivity;
import com.prisalin.marketupdate.utils.OpenAppMarketUtils;
import com.prisalin.marketupdate.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decides whether to open UpdateActivity for the current device. Brands are lowercase strings
 * compared exactly with OpenAppMarketUtils.INSTANCE.getBrand().
 */
public class JumpMarketUpdateSDK {


    public static volatile JumpMarketUpdateSDK instance;
    public List<String> supportedBrands = new ArrayList<>(
            Arrays.asList("huawei", "xiaomi", "vivo","redmi","honor","oppo"));         //优先支持的厂商


    /**
     * A shared, mutable list reused across calls; showUpdateForBrands clears it each time, so only
     * the latest call's choices remain.
     */
    public List<String> selectedBrands = new ArrayList<>();

    //获取单例
    public static JumpMarketUpdateSDK  getInstance() {
        if (instance == null ) {
            synchronized (JumpMarketUpdateSDK .class) {
                if (instance == null) {
                    instance = new JumpMarketUpdateSDK();
                }
            }
        }
        return instance;
    }



    /**
     * 业务调用方法，配置所有已知手机品牌是否显示更新推荐页面
     *
     * @param activity  发起跳转的页面
     * @param Huawei 华为手机用户是否显示更新页面
     * @param xiaomi 小米手机用户是否显示更新页面
     * @param vivo   vivo手机用户是否显示更新页面
     * @param oppo   OPPO手机用户是否显示更新页面
     * @param honor   荣耀手机用户是否显示更新页面
     * @param redmi   红米手机用户是否显示更新页面
     */
    public void showUpdateForBrands(Activity activity, boolean Huawei, boolean xiaomi, boolean vivo, boolean oppo, boolean honor, boolean redmi) {
        // 先清空selectedBrands
        selectedBrands.clear();

        // 根据参数添加选定的品牌到selectedBrands列表中
        if (Huawei) selectedBrands.add("huawei");
        // The flags are independent, so with xiaomi=true and redmi=false a device reporting
        // "redmi" is still blocked, because the list holds exact brand strings.
        if (xiaomi) selectedBrands.add("xiaomi");
        if (vivo) selectedBrands.add("vivo");
        if (oppo) selectedBrands.add("oppo");
        if (honor) selectedBrands.add("honor");
        if (redmi) selectedBrands.add("redmi");


        // 显示更新页面
        showUpdateDialog(activity, selectedBrands);
    }




    public Boolean isHonor() {
        return OpenAppMarketUtils.INSTANCE.getBrand().equals("honor");
    }


    public Boolean isHuawei() {
        return OpenAppMarketUtils.INSTANCE.getBrand().equals("huawei");
    }


    public Boolean isOppo() {
        return OpenAppMarketUtils.INSTANCE.getBrand().equals("oppo");
    }


    public Boolean isVivo() {
        return OpenAppMarketUtils.INSTANCE.getBrand().equals("vivo");
    }

    /**
     * 是否是小米
     */
    public Boolean isXiaomi() {

        // Unlike the other checks, this one accepts two strings, so a "redmi" device counts as
        // Xiaomi here although showUpdateDialog treats the two separately.
        return  OpenAppMarketUtils.INSTANCE.getBrand().equals("xiaomi") ||  OpenAppMarketUtils.INSTANCE.getBrand().equals("redmi") ;

    }

    /**
     * 显示更新推荐页面
     *
     * @param activity 绑定的上下文
     * @param brands 应用商店的品牌list
     */
    public final void showUpdateDialog(Activity activity, List<String> brands) {
        // 检查传入的上下文是否有效
        if (activity == null || activity.isFinishing()) {
            Log.e("JumpMarketUpdateSDK", "Invalid activity context");
            return;
        }

        // 获取用户的偏好设置，如果已打开过更新页面，则不再显示
        PreferencesManager preferencesManager = new PreferencesManager(activity);
        // This check runs before the orientation and brand checks, so once the page is marked
        // opened, no later call reaches the launch.
        if (preferencesManager.hasOpened()) {
            return;
        }

        // 检测设备当前是否为横屏
        int orientation = activity.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Returning here marks nothing, so a later call made in portrait can still show the page.
        if (isLandscape){
            // 如果是横屏而且没有适配横屏则忽略
            return;
        }

        if (!brands.contains(OpenAppMarketUtils.INSTANCE.getBrand())) {
            return;
        }

        try {
            // 跳转到更新页面
            Intent launchIntent = new Intent(activity, UpdateActivity.class);
            // CLEAR_TOP means that if UpdateActivity is already in the target task, the activities
            // above it are cleared instead of a second copy being stacked on top.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(launchIntent);
            // The page is marked only after startActivity returns; if starting throws, the catch
            // logs the error and a later call can try again.
            preferencesManager.markOpened();


        } catch (Exception e) {
            Log.e("JumpMarketUpdateSDK", "Failed to show update dialog", e);
        }
    }




}
