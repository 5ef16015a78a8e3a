/*
 * Keeps the signed-in user as a static JsBean, with a JSON copy under the preference key "user"
 * that getCurrentUser and isLoggedIn reload lazily when memory is empty. The token and open id
 * getters read through getCurrentUser. saveLoginInfo writes both copies on login or renewal, and
 * logout and gotoLoginPage finish all tracked activities before opening a login screen chosen from
 * the fingerprint and gesture flags.
 */
package com.prisalin.ydcabin.common.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prisalin.common_lib.manager.AppManager;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.ydcabin.common.util.JumpUtil;
import com.prisalin.ydcabin.function.login.activity.FingerLoginActivity;
import com.prisalin.ydcabin.function.login.activity.GestureLoginActivity;
import com.prisalin.ydcabin.function.login.activity.RegisterActivity;
import com.prisalin.ydcabin.function.login.net.LoginRes;
import com.prisalin.ydcabin.function.main.bean.JsBean;

public class AppData {
    public static JsBean user;

    /**
     * 重置登录设置
     */
    public static void resetLoginSettings() {
        // Turns off fingerprint and gesture login and drops the saved gesture, so getLoginType
        // falls back to 2 and the plain register screen is used.
        SPManager.getInstance().putBoolean("isFinger", false);
        SPManager.getInstance().putBoolean("isGesture", false);
        SPManager.getInstance().putString("gestureWord", null);
        SPManager.getInstance().putBoolean("isShowLoginOpen", true);
    }

    public static String getGatewayToken() {
        JsBean currentUser = getCurrentUser();

        if (currentUser == null) {
            return "";
        } else {
            return currentUser.getGatewayToken();
        }
    }

    /**
     * 获取当前用户
     * 先从内存取，如果为空就从SP里面取，还是为空就算为空
     */
    public static JsBean getCurrentUser() {
        if (user == null) {// 如果内存为空，就从SP里面取

            String jsonString = SPManager.getInstance().getString("user", null);
            if (StringUtils.notNull(jsonString)) {
                // A parse failure only prints the trace, leaving user null so the next call tries
                // to parse the stored JSON again.
                try {
                    user = JsonUtils.parseJson(jsonString, JsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return user;
    }

    /**
     * 0:指纹 1:手势 2:其他
     */
    public static int getLoginType() {
        // Fingerprint takes precedence: if both flags are true the result is 0.
        if (SPManager.getInstance().getBoolean("isFinger", false)) {
            return 0;
        } else if (SPManager.getInstance().getBoolean("isGesture", false)) {
            return 1;
        }
        return 2;
    }

    public static String getOpenId() {
        JsBean currentUser = getCurrentUser();

        if (currentUser == null) {
            return "";
        } else {
            String id=currentUser.getOpenId();
            // A user whose open id is null or empty yields the fixed fallback "123".
            if(TextUtils.isEmpty(id)) {
                return "123";
            }else {
                return currentUser.getOpenId();
            }
        }
    }

    /**
     * 是否登录，以判断用户信息为准
     *
     * @return boolean
     */
    public static boolean isLoggedIn() {
        if (user == null) {// 如果内存为空，就从SP里面取
            String jsonString = SPManager.getInstance().getString("user", null);
            if (StringUtils.notNull(jsonString)) {
                try {
                    user = JsonUtils.parseJson(jsonString, JsBean.class);
                } catch (Exception e) {
                    user = null;//解析错误，直接置空
                }
            }
        }
        return user != null;
    }

    /**
     * 跳转到登录页面
     */
    public static void gotoLoginPage(Context c) {
        // Every tracked activity closes first; the flags make the chosen login screen the root of
        // a new task.
        AppManager.getAppManager().finishAllActivity();
        //如果是指纹或手势登录
        int loginType = AppData.getLoginType();
        Class clazz = RegisterActivity.class;
        if (loginType == 0) {
            clazz = FingerLoginActivity.class;
        } else if (loginType == 1) {
            clazz = GestureLoginActivity.class;
        }
        JumpUtil.startActivityWithFlags(c, clazz, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

    }

    public static void logout(Context c){
        // Clears the in-memory user and overwrites the stored JSON with null before opening the
        // register screen, whatever the login type.
        AppData.user = null;
        SPManager.getInstance().putString("user", null);
        AppManager.getAppManager().finishAllActivity();
        JumpUtil.startActivityWithFlags(c, RegisterActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * 保存用户信息到SP里面，如果手机号为空，则要求从SP里面读原始数据，主要用于续期
     *
     * @param body 登录结果
     */
    public static void saveLoginInfo(ResCommonBean<LoginRes.Response> body, String mobile) {
        // A non-null mobile means a fresh login, and the whole user is rebuilt from the response.
        // A null mobile means renewal, which keeps the stored user and only updates its expiry
        // time.
        if (mobile != null) {//不为空时不续期
            String oldMobile = SPManager.getInstance().getString("phone", null);//获取上次的登录手机号
            // Compared before overwriting: a changed number clears fingerprint and gesture
            // settings, while a first login with no stored phone keeps them.
            if (oldMobile != null && !oldMobile.equals(mobile)) //不一致则重置登录设置
                resetLoginSettings();
            SPManager.getInstance().putString("phone", mobile);//记住手机号，任何时候都要

            LoginRes.Response response = body.getData();

            user = new JsBean(response.getUserId(), response.getUserFrom(), response.getAuthId(), response.getToken(),
                    response.getExpireTime(), response.getUpdateTime(),
                    response.getUserName(), response.getEmpCode(), response.getAdminFlag());
            user.setGatewayToken(body.getToken());
            user.setOpenId(body.getOpenid());
            // Two tokens are stored separately: the wrapper's token under user_token and the inner
            // response's token under USER_SELF_TOKEN.
            SPManager.getInstance().putString("user_token", body.getToken());

            SPManager.getInstance().putString("USER_SELF_TOKEN", response.getToken());
        } else {//为空时是续期
            user = AppData.getCurrentUser();//获取原始用户信息
            user.setExpireTime(body.getData().getExpireTime());//更新过期时间
        }

        if (mobile != null) user.setMobile(mobile);//设置手机号
        // Persisting last means both branches, renewal included, rewrite the stored JSON from the
        // current in-memory user.
        SPManager.getInstance().putString("user", JsonUtils.objectToJson(user));
    }
}
