/*
 * Stores SIP service settings in the private "sipservice_prefs" preferences file, behind a lazily
 * created singleton. Each setter writes one key and commits with apply(). apply() updates the
 * in-memory copy at once and writes to disk in the background, so a getter called afterwards sees
 * the new value. When a key is absent, the getters fall back to fixed defaults: null, an empty
 * string, false, -1, or a Config value for the STUN server.
 */
package cn.evdelin.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import cn.evdelin.service.manager.SipContext;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.google.gson.Gson;
import com.prisalin.common_lib.config.Config;

@Instrumented
public class SharedPreferencesHelper {
    /**
     * Volatile so that the double-checked getInstance sees a fully constructed helper from any
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile SharedPreferencesHelper instance;
    public final SharedPreferences prefs;
    public final Gson gson;

    // 定义配置项的键
    public final String prioritiesCodecKey = "priorities_codec";
    public final String dndPrefKey = "dnd_pref";
    public final String logUrlKey = "xf_wh_log_url";
    public final String sendLogKey = "send_log";
    public final String updateCodecKey = "update_codec";
    public final String updateTransportTypeKey = "update_transport_type";
    public final String updateStunIpKey = "update_stun_ip";
    public final String updateIceIpKey = "update_ice_ip";
    public final String openStunKey = "open_stun";
    public final String openIceKey = "open_ice";
    public final String userOpenTcpKey = "user_open_tcp";
    public final String updateAgentListKey = "update_agentlist";
    public final String logUploadKey = "log_upload";
    public final String userAgentKey = "user_agent";
    public final String deviceIdKey = "device_id";
    public final String costTimeKey = "cost_time";
    public final String phoneIpKey = "phone_ip";
    public final String userCodecKey = "user_codec";
    public final String userTransportTypeKey = "user_transport_type";
    public final String userIceKey = "user_user_ice";
    public final String mergeSipIdKey = "merge_sip_id";

    // 构造函数，初始化 SharedPreferences 和 Gson 实例
    public SharedPreferencesHelper() {
        // SipContext.context must be set before the first getInstance call. The preferences file
        // is opened from it here, and the result is kept for the helper's lifetime.
        Context context = SipContext.context;
        // When the context is a Context, the file is opened through
        // XMLParseInstrumentation.getSharedPreferences with the same name and private mode.
        prefs = !(context instanceof Context)
                ? context.getSharedPreferences("sipservice_prefs", Context.MODE_PRIVATE)
                : XMLParseInstrumentation.getSharedPreferences(context, "sipservice_prefs", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    // 使用双重校验锁定模式获取单例实例
    public static SharedPreferencesHelper getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from building two helpers.
        if (instance == null) {
            synchronized (SharedPreferencesHelper.class) {
                if (instance == null) {
                    instance = new SharedPreferencesHelper();
                }
            }
        }
        return instance;
    }

    public void setPhoneIp(String phoneIp){
        // putString with a null value removes the key, so a later getPhoneIp returns null again.
        prefs.edit().putString(phoneIpKey, phoneIp).apply();
    }

    public String getPhoneIp(){
        return prefs.getString(phoneIpKey, null);
    }

    public void setLogUrl(String logUrl){
        prefs.edit().putString(logUrlKey, logUrl).apply();
    }

    public String getLogUrl(){
       // An absent URL comes back as an empty string rather than null.
       return prefs.getString(logUrlKey, "");
    }

    public void setUpdateAgentList(String updateAgentList){
        prefs.edit().putString(updateAgentListKey, updateAgentList).apply();
    }


    public void setUpdateIceIp(String updateIceIp){
        prefs.edit().putString(updateIceIpKey, updateIceIp).apply();
    }

    public String getUpdateIceIp(){
        return prefs.getString(updateIceIpKey, null);
    }

    public void setOpenIce(boolean openIce){
        prefs.edit().putBoolean(openIceKey, openIce).apply();
    }

    public boolean isOpenIce(){
       // ICE and STUN stay off until they are explicitly enabled, since both flags default to
       // false.
       return prefs.getBoolean(openIceKey, false);
    }

    public void setLogUpload(boolean logUpload){
        prefs.edit().putBoolean(logUploadKey, logUpload).apply();
    }

    public void setMergeSipId(String mergeSipId){
        prefs.edit().putString(mergeSipIdKey, mergeSipId).apply();
    }

    public String getMergeSipId(){
        return prefs.getString(mergeSipIdKey, "");
    }

    public void setSendLog(boolean sendLog){
        prefs.edit().putBoolean(sendLogKey, sendLog).apply();
    }


    public boolean isOpenStun(){
       return prefs.getBoolean(openStunKey, false);
    }

    public void setOpenStun(boolean openStun){
        prefs.edit().putBoolean(openStunKey, openStun).apply();
    }

    public void setUpdateStunIp(String updateStunIp){
        prefs.edit().putString(updateStunIpKey, updateStunIp).apply();
    }

    public String getUpdateStunIp(){
        // With no stored STUN address, the Config entry vcall_stun_server is read on every call
        // and returned as the default. Storing any value, even an empty string, overrides it.
        return prefs.getString(updateStunIpKey, Config.getConfig("vcall_stun_server"));
    }

    public void setUpdateTransportType(String updateTransportType){
        prefs.edit().putString(updateTransportTypeKey, updateTransportType).apply();
    }

    public void setUpdateCodec(String updateCodec){
        prefs.edit().putString(updateCodecKey, updateCodec).apply();
    }

    public String getUpdateCodec(){
        return prefs.getString(updateCodecKey, null);
    }

    public void setUserOpenTcp(boolean userOpenTcp){
        prefs.edit().putBoolean(userOpenTcpKey, userOpenTcp).apply();
    }

    public boolean isUserOpenTcp(){
        return prefs.getBoolean(userOpenTcpKey, false);
    }

    public String getUserCodec(){
        return prefs.getString(userCodecKey, "");
    }

    public String getUserTransportType(){
        return prefs.getString(userTransportTypeKey, "");
    }

    public int getUserIce(){
        // Returns -1 when the key is absent. The value must have been stored as an int, or getInt
        // throws ClassCastException.
        return prefs.getInt(userIceKey, -1);
    }
}
