/*
 * Holds process-wide state shared between the host app and the map screen. A lazily created
 * singleton registers the two JavaScript modules under the names statusBar and navigation. It also
 * keeps listener hooks, an environment switch, a customer id and a parameter map. The host
 * configures it through chained setters, then launch stores the role and starts the map activity.
 * Getters expose the stored values, and each notify method passes a click to its listener or does
 * nothing while that listener is null.
 */
package com.prisalin.potentialmap;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prisalin.potentialmap.ui.PotentialMapActivity;
import com.prisalin.ydx5webview.jsbridge.YdH5ModuleManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 对外API
 */
public class ZkManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile ZkManager instance;

    public ZkSearchOnclickListener searchListener;
    public AddCustomerOnclickListener addCustomerListener;
    public CustomerListOnclickListener customerListListener;
    public DetailsOnclickListener detailsListener;
    public VisitOnclickListener visitListener;

    /**
     * Defaults to production. getApiUrl and getAppKey both choose their value from this flag, so
     * set it before reading either.
     */
    public boolean isProduction = true;
    /**
     * Stores the role and DetailsOptions under those keys, plus anything added through putParam.
     */
    public Map<String , Object> params;
    public String customerId;

    public static String sitApiUrl = "https://sit-gateway.example/gateway/interface";
    public static String sitAppKey = "YOUR_SIT_APP_KEY";

    public static String prodApiUrl = "https://prod-gateway.example/gateway/interface";
    public static String prodAppKey = "YOUR_PROD_APP_KEY";

    /**
     * 初始化Module
     */
    public ZkManager(){
        // The map must exist before setRole or putParam run. Module registration happens once per
        // constructed instance.
        params = new HashMap<>();
        YdH5ModuleManager.getInstance().registerModule(StatusBarModule.class,"statusBar");
        YdH5ModuleManager.getInstance().registerModule(NavigateModule.class,"navigation");
    }

    public static ZkManager getInstance() {

        // The unlocked check skips the lock after the first creation. The second check inside the
        // lock stops two threads that both saw null from building two instances.
        if(instance == null){

            synchronized (ZkManager.class){
                if(instance == null){
                    instance = new ZkManager();
                }
            }
        }

        return instance;
    }

    /**
     * 新建潜客
     */
    public interface AddCustomerOnclickListener{
        void onAddCustomerClick();
    }

    /**
     *  新建
     */
    public void notifyAddCustomer(){
        if(addCustomerListener != null){
            addCustomerListener.onAddCustomerClick();
        }
    }

    /**
     * 客户列表
     */
    public interface CustomerListOnclickListener{
        void onCustomerListClick();
    }

    /**
     * 客户列表
     */
    public void notifyCustomerList(){
        if(customerListListener != null){
            customerListListener.onCustomerListClick();
        }
    }

    /**
     * 详情
     */
    public interface DetailsOnclickListener{
        void onDetailsClick();
    }

    /**
     * 详情
     */
    public void notifyDetails(){
        if(detailsListener != null){
            detailsListener.onDetailsClick();
        }
    }

    /**
     * 点击搜索
     */
    public interface ZkSearchOnclickListener {
        void onSearchClick();
    }

    /**
     *  搜索时通知监听对象
     */
    public void notifySearch() {
        if(searchListener != null){
            searchListener.onSearchClick();
        }
    }

    /**
     * 获取appKey
     */
    public String getAppKey(){
        return isProduction ? prodAppKey : sitAppKey;
    }

    /**
     * 设置视图参数
     */
    public void setDetailsOptions(Map<String , Object> params){
        if(this.params != null){
            // The whole map is stored as one value, so a later call replaces the earlier options
            // instead of merging them.
            this.params.put("DetailsOptions",params);
        }
    }

    /**
     * 获取视图参数
     */
    public Map<String , Object> getDetailsOptions(){
        if(this.params != null){
            // Unchecked cast that returns whatever was stored under DetailsOptions, or null if
            // setDetailsOptions was never called.
            return (Map<String, Object>) this.params.get("DetailsOptions");
        }
        return null;
    }

    public ZkManager setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public String getCustomerId(){
        // Null becomes an empty string, so this getter never returns null.
        return customerId == null ? "" : customerId;
    }

    public ZkManager setRole(String role) {
        putParam("role",role);
        return this;
    }

    public String getRole(){
        if(this.params != null){
            // Returns null until setRole or launch has stored a role.
            return (String) this.params.get("role");
        }
        return null;
    }

    /**
     * 设置角色并打开潜客地图页面
     */
    public ZkManager launch(Context context,String role){
        // A null context returns early, before the role is stored.
        if(context == null) return this;
        // The role is stored before startActivity, so it is already set when the activity starts.
        this.setRole(role);
        context.startActivity(new Intent(context,PotentialMapActivity.class));

        return this;
    }

    public void putParam(String key,Object value){
        // Empty or null keys are skipped without notice, and a repeated key overwrites the earlier
        // value.
        if(!TextUtils.isEmpty(key) && this.params != null) {
            this.params.put(key,value);
        }
    }

    /**
     * 环境
     */
    public ZkManager setProduction(boolean isProduction) {
        this.isProduction = isProduction;
        return this;
    }

    public String getApiUrl() {
        // For example, after setProduction(false) this returns the SIT URL, and getAppKey returns
        // the SIT key.
        return isProduction ? prodApiUrl : sitApiUrl;
    }

    /**
     * 客户拜访
     */
    public interface VisitOnclickListener{
        void onVisitClick();
    }

    public void notifyVisit(){

        if(visitListener != null){
            visitListener.onVisitClick();
        }
    }
}
