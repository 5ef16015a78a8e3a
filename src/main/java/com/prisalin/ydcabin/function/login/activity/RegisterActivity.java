package com.prisalin.ydcabin.function.login.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.net.http.OkHttpManager;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.ydcabin.CabinApp;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.common.util.DeviceIdUtilsKt;
import com.prisalin.ydcabin.common.util.StatusBarUtil;
import com.prisalin.ydcabin.common.view.VerifyFragment;
import com.prisalin.ydcabin.function.login.CommonLoginHttpActivity;
import com.prisalin.ydcabin.function.login.net.GetMoveVerifyCodeReq;
import com.prisalin.ydcabin.function.login.net.GetMoveVerifyCodeRes;
import com.prisalin.ydcabin.function.login.net.LoginReq;
import com.prisalin.ydcabin.function.login.net.LoginRes;
import com.prisalin.ydcabin.function.login.net.MsgReq;
import com.prisalin.ydcabin.function.login.net.MsgRes;
import com.prisalin.ydcabin.function.login.net.OneKeyLoginReq;
import com.prisalin.ydcabin.utils.HomeVersionUtil;
import com.prisalin.yyonekey.core.YYLoginData;
import com.prisalin.yyonekey.event.YYLoginCallback;

/**
 * 手机号 + 短信验证码登录
 * The code is sent only after the slider captcha (VerifyFragment) is passed: captcha images for
 * the phone → slider check → SMS with the captcha token and the SMS token → login with the code.
 */
public class RegisterActivity extends CommonLoginHttpActivity implements View.OnClickListener {
    public EditText phoneEdit;
    public EditText codeEdit;
    /**
     * Employee code that came with the captcha images; it is sent along with the SMS and login
     * requests. Null until a captcha has been fetched.
     */
    public String empCode;

    /**
     * 获取滑块验证码图片，成功后弹出滑块验证
     */
    public HttpTask<GetMoveVerifyCodeReq, GetMoveVerifyCodeRes> captchaTask = new HttpTask<GetMoveVerifyCodeReq, GetMoveVerifyCodeRes>(this) {
        @Override
        public void onFalseMsg(GetMoveVerifyCodeReq req, GetMoveVerifyCodeRes res) {
            super.onFalseMsg(req, res);
            UIUtils.showToastSafe(StringUtils.isEmpty(res.getMsg()) ? "获取验证码失败！" : res.getMsg());
        }

        @Override
        public void onTrueMsg(GetMoveVerifyCodeReq req, GetMoveVerifyCodeRes res) {
            ResCommonBean<GetMoveVerifyCodeRes.Response> body = res.getBody();
            GetMoveVerifyCodeRes.Response response = body.getData();
            if (response == null) {
                UIUtils.showToastSafe(StringUtils.isEmpty(body.getRemark()) ? "获取验证码失败！" : body.getRemark());
                return;
            }
            empCode = response.getEmpCode();
            VerifyFragment.showVerifyDialog(RegisterActivity.this, new VerifyFragment.verfyCallback() {
                        @Override
                        public void onVerified(String pikToken, String smsToken) {
                            sendSmsCode(pikToken, smsToken);
                        }
                    }, response.getBigImage(), response.getSmallImage(), response.getYHeight(),
                    response.getCaptchaToken(), loginName);
        }
    };

    /**
     * 发送短信验证码
     */
    public HttpTask<MsgReq, MsgRes> smsTask = new HttpTask<MsgReq, MsgRes>(this) {
        @Override
        public void onFalseMsg(MsgReq req, MsgRes res) {
            super.onFalseMsg(req, res);
            UIUtils.showToastSafe(StringUtils.isEmpty(res.getMsg()) ? "验证码发送失败！" : res.getMsg());
        }

        @Override
        public void onTrueMsg(MsgReq req, MsgRes res) {
            ResCommonBean<MsgRes.Response> body = res.getBody();
            if ("SUCCESS".equals(body.getCode())) {
                UIUtils.showToastSafe("验证码已发送");
            } else {
                UIUtils.showToastSafe(StringUtils.isEmpty(body.getRemark()) ? "验证码发送失败！" : body.getRemark());
            }
        }
    };

    /**
     * 验证码登录
     */
    public HttpTask<LoginReq, LoginRes> loginTask = new HttpTask<LoginReq, LoginRes>(this) {
        @Override
        public void onFalseMsg(LoginReq req, LoginRes res) {
            super.onFalseMsg(req, res);
            UIUtils.showToastSafe(StringUtils.isEmpty(res.getMsg()) ? "登录失败！" : res.getMsg());
        }

        @Override
        public void onTrueMsg(LoginReq req, LoginRes res) {
            onLoginRes(res.getBody(), "验证码登录");
        }
    };

    /**
     * 一键登录：the carrier token and the token server's yuyaoToken/tpType go to oneClickLogin; the answer is
     * handled as the code login's. The phone comes back in body.mobileNo.
     */
    public HttpTask<OneKeyLoginReq, LoginRes> oneKeyLoginTask = new HttpTask<OneKeyLoginReq, LoginRes>(this) {
        @Override
        public void onFalseMsg(OneKeyLoginReq req, LoginRes res) {
            super.onFalseMsg(req, res);
            UIUtils.showToastSafe(StringUtils.isEmpty(res.getMsg()) ? "登录失败！" : res.getMsg());
        }

        @Override
        public void onTrueMsg(OneKeyLoginReq req, LoginRes res) {
            loginName = res.getBody().getMobileNo();
            onLoginRes(res.getBody(), "一键登录");
        }
    };

    private void onLoginRes(ResCommonBean<LoginRes.Response> body, String appId) {
        // Same steps as the token refresh of the other login screens: save the login, add the
        // token to the HTTP client, then the home-version chain, which opens the main screen.
        if ("SUCCESS".equals(body.getCode())) {
            // 保存登录信息
            AppData.saveLoginInfo(body, loginName);
            // 重新添加token
            OkHttpManager.getInstance().addToken();
            CabinApp.appId = appId;
            // 刷新首页版本
            HomeVersionUtil homeVersionUtil = new HomeVersionUtil(RegisterActivity.this);
            homeVersionUtil.requestChangeHome();
        } else {
            UIUtils.showToastSafe(StringUtils.isEmpty(body.getRemark()) ? "登录失败！" : body.getRemark());
        }
    }

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        StatusBarUtil.setStatusBarDarkMode(this);
    }

    @Override
    public void initView() {
        super.initView();
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        // The last phone that logged in is kept in SP "phone"; it is filled in for the user.
        phoneEdit.setText(SPManager.getInstance().getString("phone", ""));
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);
        startOneKeyLogin();
    }

    /**
     * 一键登录：the auth page opens over this screen; its switch link closes it, leaving the code login. A
     * failure (no carrier, no token server) only leaves the code login as it is.
     */
    public void startOneKeyLogin() {
        YYLoginCallback callback = new YYLoginCallback() {
            @Override
            public void onSuccess(YYLoginData data) {
                OneKeyLoginReq req = new OneKeyLoginReq();
                req.setAction(HttpAction.ONE_KEY_LOGIN);
                req.setVersion(HttpAction.VERSION_1);
                OneKeyLoginReq.Request request = new OneKeyLoginReq.Request();
                request.setOpToken(data.token);
                request.setYuyaoToken(data.yuyaoToken);
                request.setTpType(data.tpType);
                request.setCarrier(data.carrierName);
                request.setDeviceType("0");
                request.setPackageName(getPackageName());
                req.setData(request);
                oneKeyLoginTask.sendPostJsonAsyncRequest(req, false);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.i("YX_APP", "一键登录不可用：" + code + " " + msg);
            }
        };
        OneKeyLogin oneKeyLogin = new OneKeyLogin();
        oneKeyLogin.configureAuthPage(oneKeyLogin.createAuthHelper(this, callback), this);
        oneKeyLogin.startLogin(this, callback);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            requestCaptcha();
        } else if (id == R.id.bt_login) {
            login();
        }
    }

    /**
     * 获取验证码：先取滑块验证码
     */
    public void requestCaptcha() {
        String phone = phoneEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            UIUtils.showToastSafe("请输入手机号！");
            return;
        }
        loginName = phone;
        GetMoveVerifyCodeReq req = new GetMoveVerifyCodeReq();
        req.setAction(HttpAction.GET_IMG_AND_CODE2);
        req.setVersion(HttpAction.VERSION_1);
        GetMoveVerifyCodeReq.Request data = new GetMoveVerifyCodeReq.Request();
        // The same number is sent under both field names, as VerifyFragment does.
        data.setMobile(phone);
        data.setMobileNo(phone);
        data.setAppId(HttpAction.REQUEST_APP_ID);
        req.setData(data);
        captchaTask.sendPostJsonAsyncRequest(req, false);
    }

    /**
     * 滑块验证通过后发送短信验证码
     */
    public void sendSmsCode(String captchaToken, String smsToken) {
        MsgReq req = new MsgReq();
        req.setAction(HttpAction.SEND_MSM_V2);
        req.setVersion(HttpAction.VERSION_1);
        MsgReq.Request data = new MsgReq.Request();
        data.setAppId(HttpAction.REQUEST_APP_ID);
        data.setMobileNo(loginName);
        data.setCaptchaToken(captchaToken);
        data.setSmsToken(smsToken);
        data.setEmpCode(empCode);
        req.setData(data);
        smsTask.sendPostJsonAsyncRequest(req, false);
    }

    /**
     * 登录
     */
    public void login() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            UIUtils.showToastSafe("请输入手机号！");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            UIUtils.showToastSafe("请输入验证码！");
            return;
        }
        loginName = phone;
        LoginReq req = new LoginReq();
        req.setAction(HttpAction.CODE_LOGIN);
        req.setVersion(HttpAction.VERSION_1);
        LoginReq.Request data = new LoginReq.Request();
        data.setAppId(HttpAction.REQUEST_APP_ID);
        data.setMobile(phone);
        data.setMobileNo(phone);
        data.setMobileCode(code);
        data.setDeviceNo(DeviceIdUtilsKt.getDeviceId(this));
        data.setEmpCode(empCode);
        req.setData(data);
        loginTask.sendPostJsonAsyncRequest(req, false);
    }
}
