// Stands in for the business gateway server: a local HTTP server that answers the app's JSON gateway actions.
package com.prisalin.gatewaystub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

/**
 * The gateway as the app's network layer (common_lib.net, common_lib.net.http) speaks to it:
 * <ul>
 * <li>Every call goes to the one address {@code Config.getConfig("http_server_url")} with no path added. Almost all
 * calls POST the RequestBean as JSON text (postJson / postString); postAsync sends its top-level keys as a form, and
 * getAsync appends the JSON after "?". All three are read here.</li>
 * <li>RequestBean: action, version, appid, appver, req_time, sign_method, option, token (the gateway token, set by
 * the caller or, on secured calls, from SP user_token), data (the request's own bean). Nothing is signed (sign stays
 * empty) and, with needSecurity false on every call, nothing is encrypted.</li>
 * <li>Headers from UserAgentInterceptor: ydCommanderClientVersion, ydCommanderClientType, ydCommanderClientModel,
 * ydCommanderAuthToken (the user's own token, LoginRes data.token), deviceNo, user-agent.</li>
 * <li>Answer (ResponseBean): success, errorcode, msg, res_time and body (ResCommonBean: code, remark, data, token,
 * openid, api_req_time, api_res_time). success false goes to onFalseMsg, except the gateway token codes
 * (TOKEN_EXPIRED, ACTION_NEED_TOKEN, ...) which broadcast a relogin. success true with body code TOKEN_INVALID,
 * SSO_INVALID or TOKEN_IS_NULL broadcasts a relogin with the remark; any other body goes to onTrueMsg.</li>
 * </ul>
 * Users, SMS codes and the home screen's data come from plain JSON files in the data folder (users.json,
 * home.json). Tokens, sent codes, captchas and bound devices are kept in memory for the life of the server.
 * <p>
 * The same stand-in also answers the carrier one-key login's token server (com.prisalin.yyonekey, see
 * {@link #startOneKey}): its paths /v1/appIdValidate/getYuyaoToken and /v2/appIdValidate/getOneClickLog take the bare
 * request bean as JSON and answer a YYSmsResponseBean (result, code, remark, data). The apps it knows come from
 * onekey.json. The yuyaoToken it hands out is then spent by the gateway action oneClickLogin.
 */
public class GatewayServer {

    public static final String DEFAULT_DATA_DIR = "stubs/gateway-data";

    private static final String SUCCESS = "SUCCESS";
    // 滑块图片尺寸（dp）与允许的偏差
    private static final int CAPTCHA_WIDTH = 300;
    private static final int CAPTCHA_HEIGHT = 150;
    private static final int PIECE = 50;
    private static final int TOLERANCE = 6;
    // 验证码、短信凭证的有效期
    private static final long TICKET_LIFE = 5 * 60 * 1000L;
    private static final long LOGIN_LIFE = 7 * 24 * 3600 * 1000L;

    private final File dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private JsonObject home = new JsonObject();
    private final Map<String, Captcha> captchas = new HashMap<>();
    private final Map<String, Ticket> smsTickets = new HashMap<>();
    private final Map<String, JsonObject> oneKeyApps = new HashMap<>();
    private final Map<String, YuyaoTicket> yuyaoTickets = new HashMap<>();
    private Server server;
    private Server oneKeyServer;

    public GatewayServer() {
        this(new File(DEFAULT_DATA_DIR));
    }

    public GatewayServer(String dataDir) {
        this(new File(dataDir));
    }

    public GatewayServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Reads the data files and starts listening on 127.0.0.1. Port 0 takes any free port.
     *
     * @return the bound port
     */
    public synchronized int start(int port) throws IOException {
        load();
        server = new Server(port);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server.getListeningPort();
    }

    /**
     * Also listens on 127.0.0.1:port for the one-key login's token server. The app reaches it at the host HttpCaller
     * names (appInfo "uat": uat.onekey-test.example:18088), so a run resolves that host to 127.0.0.1 and starts this
     * with port 18088. Call after {@link #start}, which reads the data files.
     *
     * @return the bound port
     */
    public synchronized int startOneKey(int port) throws IOException {
        oneKeyServer = new Server(port);
        oneKeyServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return oneKeyServer.getListeningPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (oneKeyServer != null) {
            oneKeyServer.stop();
            oneKeyServer = null;
        }
    }

    /**
     * The address to give the app as http_server_url.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getListeningPort() + "/";
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        GatewayServer gateway = args.length > 1 ? new GatewayServer(args[1]) : new GatewayServer();
        gateway.start(port);
        if (args.length > 2) {
            gateway.startOneKey(Integer.parseInt(args[2]));
        }
        Runtime.getRuntime().addShutdownHook(new Thread(gateway::stop));
        System.out.println(gateway.url());
        while (true) {
            Thread.sleep(Long.MAX_VALUE);
        }
    }

    private void load() throws IOException {
        users.clear();
        JsonObject userFile = readJson(new File(dataDir, "users.json"));
        if (userFile != null && userFile.has("users")) {
            for (JsonElement e : userFile.getAsJsonArray("users")) {
                users.add(new User(e.getAsJsonObject()));
            }
        }
        JsonObject homeFile = readJson(new File(dataDir, "home.json"));
        home = homeFile != null ? homeFile : new JsonObject();
        oneKeyApps.clear();
        JsonObject oneKeyFile = readJson(new File(dataDir, "onekey.json"));
        if (oneKeyFile != null && oneKeyFile.has("apps")) {
            for (JsonElement e : oneKeyFile.getAsJsonArray("apps")) {
                JsonObject app = e.getAsJsonObject();
                oneKeyApps.put(str(app, "sdkappid"), app);
            }
        }
    }

    private JsonObject readJson(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    // ---------------------------------------------------------------- HTTP

    private final class Server extends NanoHTTPD {
        Server(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            return GatewayServer.this.serve(session);
        }
    }

    private NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        Map<String, String> headers = session.getHeaders();
        if (session.getMethod() == NanoHTTPD.Method.GET && session.getUri().startsWith("/captcha/")) {
            synchronized (this) {
                return captchaImage(session.getUri());
            }
        }
        JsonObject request;
        try {
            request = readRequest(session);
        } catch (Exception e) {
            request = null;
        }
        JsonObject answer;
        String action = request == null ? null : str(request, "action");
        String uri = session.getUri();
        if (uri.endsWith("/appIdValidate/getYuyaoToken") || uri.endsWith("/appIdValidate/getOneClickLog")) {
            synchronized (this) {
                answer = oneKeyAnswer(uri, session.getParms(), request);
            }
            System.out.println("gateway: " + uri + " -> " + str(answer, "code"));
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
                    "application/json; charset=utf-8", gson.toJson(answer));
        }
        if (request == null) {
            answer = falseAnswer("FAIL", "请求格式错误");
        } else {
            String host = headers.get("host");
            synchronized (this) {
                answer = answer(action, request, headers, host != null ? "http://" + host + "/" : url());
            }
        }
        JsonObject body = answer.getAsJsonObject("body");
        System.out.println("gateway: " + action + " -> " + str(answer, "errorcode")
                + (body != null ? "/" + str(body, "code") : ""));
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
                "application/json; charset=utf-8", gson.toJson(answer));
    }

    /**
     * The RequestBean as JSON: the POST body as sent by postJson/postString, the form of postAsync (nested values
     * arrive as JSON text), or the query of getAsync.
     */
    private JsonObject readRequest(NanoHTTPD.IHTTPSession session) throws IOException {
        String text;
        if (session.getMethod() == NanoHTTPD.Method.GET) {
            String query = session.getQueryParameterString();
            text = query == null ? "" : URLDecoder.decode(query.replace("+", "%2B"), "UTF-8");
        } else {
            String length = session.getHeaders().get("content-length");
            byte[] bytes = new byte[length == null ? 0 : Integer.parseInt(length.trim())];
            new DataInputStream(session.getInputStream()).readFully(bytes);
            text = new String(bytes, StandardCharsets.UTF_8);
        }
        text = text.trim();
        if (text.startsWith("{")) {
            return JsonParser.parseString(text).getAsJsonObject();
        }
        return formToJson(text);
    }

    private JsonObject formToJson(String form) throws UnsupportedEncodingException {
        JsonObject json = new JsonObject();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
            String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (value.startsWith("{") || value.startsWith("[")) {
                json.add(key, JsonParser.parseString(value));
            } else {
                json.addProperty(key, value);
            }
        }
        return json;
    }

    // ---------------------------------------------------------------- actions

    private JsonObject answer(String action, JsonObject req, Map<String, String> headers, String baseUrl) {
        JsonObject data = req.has("data") && req.get("data").isJsonObject()
                ? req.getAsJsonObject("data") : new JsonObject();
        if (action == null) {
            action = "";
        }
        switch (action) {
            case "ydCommanderAuth.v1.auth.api.loginExtend":
                return loginExtend(req, data);
            case "ydCommanderAuth.v1.auth.api.mobileLogin":
                return login(data);
            case "ydCommanderAuth.v1.auth.api.oneClickLogin":
                return oneClickLogin(data);
            case "ydCommanderAuth.v1.auth.api.sendMsmV2":
                return sendSms(data);
            case "ydCommanderAuth.v1.auth.api.getMoveVerifyCodeByMobile":
            case "ydCommanderAuth.v2.auth.api.getMoveVerifyCodeByMobile":
                return getCaptcha(data, baseUrl);
            case "ydCommanderAuth.v1.auth.api.checkMoveVerifyCode":
                return checkCaptcha(data);
            case "ydCommanderReport.v1.common.loginOut":
            case "ydCommanderReport.v1.common.ssoOut":
            case "ydCommanderReport.v1.common.timeOut":
                return logout(req, headers);
            case "ydCommanderMonitor.v1.common.apiError":
                // 接口错误上报：只收下
                return trueAnswer(null, "已记录");
            case "ydCommanderGxt.v1.gxtcommon.beforeInitConfig":
            case "ydCommanderGxt.v1.home.changeMyHome":
            case "ydCommanderGxt.v1.home.myHomeVersion":
            case "ydCommanderGxt.v1.home.checkMyDevice":
            case "ydCommanderGxt.v1.home.bindMyDevice":
            case "ydCommanderGxt.v1.newVerPage.yjl":
                return userAction(action, req, data, headers);
            default:
                return falseAnswer("SERVER_NOT_FOUND", "unknown action");
        }
    }

    /**
     * Token refresh: the request's gateway token must be the one last handed to this phone. A fresh pair of
     * tokens replaces it.
     */
    private JsonObject loginExtend(JsonObject req, JsonObject data) {
        User user = byPhone(str(data, "mobile"));
        if (user == null) {
            return falseAnswer("ACCOUNT_NOT_EXISTS", "账号不存在");
        }
        String token = str(req, "token");
        if (isEmpty(token)) {
            return falseAnswer("TOKEN_IS_NULL", "登录信息不能为空，请重新登录!");
        }
        if (!token.equals(user.gatewayToken)) {
            return falseAnswer("TOKEN_INVALID", "登录信息已过期，请重新登录!");
        }
        return loginAnswer(user, "续期成功");
    }

    /**
     * LoginReq: mobile/mobileNo with the SMS code (mobileCode) last sent to that phone, or with a password field.
     */
    private JsonObject login(JsonObject data) {
        String mobile = firstOf(str(data, "mobile"), str(data, "mobileNo"));
        User user = byPhone(mobile);
        if (user == null) {
            return falseAnswer("ACCOUNT_NOT_EXISTS", "账号不存在");
        }
        String empCode = str(data, "empCode");
        if (!isEmpty(empCode) && !empCode.equals(user.str("empCode"))) {
            return falseAnswer("FAIL", "工号与手机号不匹配");
        }
        String password = str(data, "password");
        if (password != null) {
            if (!password.equals(user.str("password"))) {
                return falseAnswer("FAIL", "密码错误");
            }
        } else {
            String code = str(data, "mobileCode");
            if (isEmpty(code)) {
                return falseAnswer("FAIL", "请输入验证码");
            }
            if (user.smsCode == null || System.currentTimeMillis() > user.smsExpiry || !code.equals(user.smsCode)) {
                return falseAnswer("FAIL", "验证码错误");
            }
            user.smsCode = null;
        }
        return loginAnswer(user, "登录成功");
    }

    /**
     * OneKeyLoginReq: yuyaoToken and tpType as the token server handed them out (each yuyaoToken serves once), opToken
     * the carrier SDK's token for the SIM's number ("onekey-" + phone). Answered like mobileLogin (LoginRes).
     */
    private JsonObject oneClickLogin(JsonObject data) {
        YuyaoTicket ticket = yuyaoTickets.remove(firstOf(str(data, "yuyaoToken"), ""));
        if (ticket == null || ticket.expired() || !ticket.tpType.equals(firstOf(str(data, "tpType"), ""))) {
            return falseAnswer("FAIL", "一键登录凭证无效，请重试");
        }
        String opToken = firstOf(str(data, "opToken"), "");
        if (!opToken.startsWith("onekey-")) {
            return falseAnswer("FAIL", "运营商认证失败，请使用其他方式登录");
        }
        User user = byPhone(opToken.substring("onekey-".length()));
        if (user == null) {
            return falseAnswer("ACCOUNT_NOT_EXISTS", "账号不存在");
        }
        return loginAnswer(user, "登录成功");
    }

    /**
     * LoginRes: body.token is the gateway token, body.data the user with its own token.
     */
    private JsonObject loginAnswer(User user, String remark) {
        user.gatewayToken = newToken("gw");
        user.userToken = newToken("user");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        JsonObject d = new JsonObject();
        d.addProperty("adminFlag", user.str("adminFlag"));
        d.addProperty("authId", user.str("authId"));
        d.addProperty("empCode", user.str("empCode"));
        d.addProperty("expireTime", format.format(new Date(now + LOGIN_LIFE)));
        d.addProperty("token", user.userToken);
        d.addProperty("updateTime", format.format(new Date(now)));
        d.addProperty("userFrom", user.str("userFrom"));
        d.addProperty("userId", user.rec.has("userId") ? user.rec.get("userId").getAsInt() : 0);
        d.addProperty("userName", user.str("name"));
        JsonObject answer = trueAnswer(d, remark);
        JsonObject body = answer.getAsJsonObject("body");
        body.addProperty("token", user.gatewayToken);
        body.addProperty("openid", user.str("openid"));
        body.addProperty("mobileNo", user.phone);
        return answer;
    }

    /**
     * MsgReq: needs the smsToken that a passed slider check gave for the same phone. The code sent is the user's
     * smsCode from users.json, or a random one; it is printed as the "SMS".
     */
    private JsonObject sendSms(JsonObject data) {
        String mobile = str(data, "mobileNo");
        User user = byPhone(mobile);
        if (user == null) {
            return falseAnswer("ACCOUNT_NOT_EXISTS", "账号不存在");
        }
        Ticket ticket = smsTickets.remove(firstOf(str(data, "smsToken"), ""));
        if (ticket == null || ticket.expired() || !ticket.mobile.equals(mobile)) {
            return falseAnswer("FAIL", "请先完成滑块验证");
        }
        String code = user.str("smsCode");
        if (isEmpty(code)) {
            code = String.format("%06d", random.nextInt(1000000));
        }
        user.smsCode = code;
        user.smsExpiry = System.currentTimeMillis() + TICKET_LIFE;
        System.out.println("gateway: SMS to " + mobile + ": " + code);
        return trueAnswer(new JsonObject(), "短信已发送");
    }

    /**
     * GetMoveVerifyCodeReq → GetMoveVerifyCodeRes: image addresses on this server, the piece's top (yHeight, dp),
     * the captcha token and the phone's empCode. The gap's x offset stays here.
     */
    private JsonObject getCaptcha(JsonObject data, String baseUrl) {
        String mobile = firstOf(str(data, "mobile"), str(data, "mobileNo"));
        User user = byPhone(mobile);
        if (user == null) {
            return falseAnswer("ACCOUNT_NOT_EXISTS", "账号不存在");
        }
        int x = PIECE + 10 + random.nextInt(CAPTCHA_WIDTH - 2 * PIECE - 20);
        int y = 10 + random.nextInt(CAPTCHA_HEIGHT - PIECE - 20);
        String token = newToken("cap");
        captchas.put(token, new Captcha(mobile, x, y));
        JsonObject d = new JsonObject();
        d.addProperty("bigImage", baseUrl + "captcha/" + token + "/big.png");
        d.addProperty("smallImage", baseUrl + "captcha/" + token + "/small.png");
        d.addProperty("captchaToken", token);
        d.addProperty("yHeight", y);
        d.addProperty("empCode", user.str("empCode"));
        return trueAnswer(d, "获取成功");
    }

    /**
     * CheckMoveVerifyCodeReq: captcha is the slide distance in dp. Within TOLERANCE of the gap it passes once and
     * gives an smsToken for that phone; otherwise the same captcha can be tried again.
     */
    private JsonObject checkCaptcha(JsonObject data) {
        String token = firstOf(str(data, "captchaToken"), "");
        Captcha captcha = captchas.get(token);
        if (captcha == null || captcha.expired()) {
            captchas.remove(token);
            return falseAnswer("FAIL", "验证码已失效，请刷新");
        }
        int offered;
        try {
            offered = (int) Math.round(Double.parseDouble(firstOf(str(data, "captcha"), "")));
        } catch (NumberFormatException e) {
            return falseAnswer("FAIL", "验证失败，请重试");
        }
        if (Math.abs(offered - captcha.x) > TOLERANCE) {
            return falseAnswer("FAIL", "验证失败，请重试");
        }
        captchas.remove(token);
        String smsToken = newToken("sms");
        smsTickets.put(smsToken, new Ticket(captcha.mobile));
        JsonObject d = new JsonObject();
        d.addProperty("smsToken", smsToken);
        return trueAnswer(d, "验证通过");
    }

    /**
     * loginOut, ssoOut, timeOut: the session's tokens stop working. Always answered SUCCESS, since the app sends
     * ssoOut after a relogin broadcast and a token failure here would broadcast again.
     */
    private JsonObject logout(JsonObject req, Map<String, String> headers) {
        User user = sessionUser(req, headers);
        if (user != null) {
            user.gatewayToken = null;
            user.userToken = null;
        }
        return trueAnswer(new JsonObject(), "已退出");
    }

    /**
     * Calls after login. The user is found by the body's gateway token when one is sent, else by the header
     * ydCommanderAuthToken (the user's own token).
     */
    private JsonObject userAction(String action, JsonObject req, JsonObject data, Map<String, String> headers) {
        String gatewayToken = str(req, "token");
        String userToken = headers.get("ydcommanderauthtoken");
        User user = sessionUser(req, headers);
        if (user == null) {
            if (!isEmpty(gatewayToken)) {
                return falseAnswer("TOKEN_EXPIRED", "网关登录信息失效！");
            }
            if (isEmpty(userToken)) {
                return bodyAnswer("TOKEN_IS_NULL", "登录信息不能为空，请重新登录!", null);
            }
            return bodyAnswer("TOKEN_INVALID", "登录信息已过期，请重新登录!", null);
        }
        switch (action) {
            case "ydCommanderGxt.v1.gxtcommon.beforeInitConfig":
                return trueAnswer(home.get("beforeInitConfig"), "成功");
            case "ydCommanderGxt.v1.home.changeMyHome": {
                String version = str(data, "versionInfo");
                if (isEmpty(version)) {
                    return falseAnswer("FAIL", "首页版本不能为空");
                }
                user.homeVersion = version;
                return trueAnswer(new JsonPrimitive(version), "切换成功");
            }
            case "ydCommanderGxt.v1.home.myHomeVersion": {
                String version = user.homeVersion != null ? user.homeVersion : str(home, "homeVersion");
                return trueAnswer(version == null ? null : new JsonPrimitive(version), "成功");
            }
            case "ydCommanderGxt.v1.home.checkMyDevice":
                return checkDevice(user, str(data, "ydCommanderClientId"));
            case "ydCommanderGxt.v1.home.bindMyDevice": {
                String clientId = str(data, "ydCommanderClientId");
                if (isEmpty(clientId)) {
                    return falseAnswer("FAIL", "设备标识不能为空");
                }
                if (!user.devices.contains(clientId)) {
                    user.devices.add(clientId);
                }
                return trueAnswer(null, "绑定成功");
            }
            default: // ydCommanderGxt.v1.newVerPage.yjl
                return trueAnswer(home.get("yjl"), "成功");
        }
    }

    /**
     * CommonUseRes: messageType 1 when the user has no bound device (offer to bind), 2 when this device is not
     * one of the bound ones (change), 0 when it is.
     */
    private JsonObject checkDevice(User user, String clientId) {
        JsonObject d = new JsonObject();
        d.addProperty("empCode", user.str("empCode"));
        d.addProperty("empName", user.str("name"));
        d.addProperty("zkostlName", user.str("zkostlName"));
        if (user.devices.isEmpty()) {
            d.addProperty("messageType", 1);
        } else if (user.devices.contains(clientId)) {
            d.addProperty("messageType", 0);
        } else {
            d.addProperty("messageType", 2);
            d.addProperty("oldClientId", user.devices.get(0));
            d.addProperty("changeClientId", clientId);
        }
        return trueAnswer(d, "成功");
    }

    private User sessionUser(JsonObject req, Map<String, String> headers) {
        String gatewayToken = str(req, "token");
        String userToken = headers.get("ydcommanderauthtoken");
        for (User user : users) {
            if (!isEmpty(gatewayToken) ? gatewayToken.equals(user.gatewayToken)
                    : !isEmpty(userToken) && userToken.equals(user.userToken)) {
                return user;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- one-key token server

    /**
     * getYuyaoToken: query sdkappid, timestamp, nonce; GetYuyaoTokenReq {sign, packageName, deviceType}. The sign must
     * be the SHA-256 hex of "accessSecret=..&nonce=..&packageName=..&sdkappid=..&timestamp=.." with the app's secret
     * from onekey.json; the answer's data is {yuyaoToken, tpType}. getOneClickLog: GetOneClickLogReq, printed and kept
     * nowhere.
     */
    private JsonObject oneKeyAnswer(String uri, Map<String, String> query, JsonObject req) {
        if (req == null) {
            return oneKeyResult(false, "PARAM_ERROR", "请求格式错误", null);
        }
        if (uri.endsWith("/getOneClickLog")) {
            System.out.println("gateway: one-key log " + req);
            return oneKeyResult(true, "0000", "已记录", null);
        }
        String sdkAppId = query.get("sdkappid");
        JsonObject app = sdkAppId == null ? null : oneKeyApps.get(sdkAppId);
        if (app == null) {
            return oneKeyResult(false, "APPID_NOT_EXISTS", "sdkappid不存在", null);
        }
        String packageName = firstOf(str(req, "packageName"), "");
        String base = "accessSecret=" + str(app, "accessSecret") + "&nonce=" + query.get("nonce")
                + "&packageName=" + packageName + "&sdkappid=" + sdkAppId + "&timestamp=" + query.get("timestamp");
        if (!sha256(base).equals(str(req, "sign"))) {
            return oneKeyResult(false, "SIGN_ERROR", "签名校验失败", null);
        }
        String tpType = firstOf(str(app, "tpType"), "1");
        String yuyaoToken = newToken("yuyao");
        yuyaoTickets.put(yuyaoToken, new YuyaoTicket(tpType));
        JsonObject d = new JsonObject();
        d.addProperty("yuyaoToken", yuyaoToken);
        d.addProperty("tpType", tpType);
        return oneKeyResult(true, "0000", "成功", d);
    }

    private JsonObject oneKeyResult(boolean result, String code, String remark, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("code", code);
        answer.addProperty("remark", remark);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- answers

    private JsonObject trueAnswer(JsonElement data, String remark) {
        return bodyAnswer(SUCCESS, remark, data);
    }

    /**
     * success true: the gateway passed the call on; the body's code is the business result.
     */
    private JsonObject bodyAnswer(String code, String remark, JsonElement data) {
        String now = String.valueOf(System.currentTimeMillis());
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("remark", remark);
        body.addProperty("success", SUCCESS.equals(code));
        body.addProperty("result", SUCCESS.equals(code));
        if (data != null && !data.isJsonNull()) {
            body.add("data", data);
        }
        body.addProperty("api_req_time", now);
        body.addProperty("api_res_time", now);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("errorcode", SUCCESS);
        answer.addProperty("msg", "成功");
        answer.addProperty("res_time", System.currentTimeMillis());
        answer.add("body", body);
        return answer;
    }

    /**
     * success false: errorcode and msg, no body.
     */
    private JsonObject falseAnswer(String errorcode, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("errorcode", errorcode);
        answer.addProperty("msg", msg);
        answer.addProperty("res_time", System.currentTimeMillis());
        return answer;
    }

    // ---------------------------------------------------------------- captcha images

    private NanoHTTPD.Response captchaImage(String uri) {
        // /captcha/<token>/big.png | small.png
        String[] parts = uri.split("/");
        Captcha captcha = parts.length == 4 ? captchas.get(parts[2]) : null;
        if (captcha == null) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT,
                    "not found");
        }
        byte[] png = "small.png".equals(parts[3]) ? captcha.small : captcha.big;
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "image/png",
                new java.io.ByteArrayInputStream(png), png.length);
    }

    private final class Captcha {
        final String mobile;
        final int x;
        final long expiry = System.currentTimeMillis() + TICKET_LIFE;
        final byte[] big;
        final byte[] small;

        Captcha(String mobile, int x, int y) {
            this.mobile = mobile;
            this.x = x;
            BufferedImage back = new BufferedImage(CAPTCHA_WIDTH, CAPTCHA_HEIGHT, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = back.createGraphics();
            g.setPaint(new GradientPaint(0, 0, randomColor(255), CAPTCHA_WIDTH, CAPTCHA_HEIGHT, randomColor(255)));
            g.fillRect(0, 0, CAPTCHA_WIDTH, CAPTCHA_HEIGHT);
            for (int i = 0; i < 14; i++) {
                g.setColor(randomColor(140));
                int r = 10 + random.nextInt(40);
                g.fillOval(random.nextInt(CAPTCHA_WIDTH), random.nextInt(CAPTCHA_HEIGHT), r, r);
            }
            g.dispose();

            BufferedImage piece = new BufferedImage(PIECE, PIECE, BufferedImage.TYPE_INT_ARGB);
            Graphics2D p = piece.createGraphics();
            p.drawImage(back.getSubimage(x, y, PIECE, PIECE), 0, 0, null);
            p.setColor(Color.WHITE);
            p.setStroke(new BasicStroke(2));
            p.drawRect(1, 1, PIECE - 2, PIECE - 2);
            p.dispose();

            Graphics2D h = back.createGraphics();
            h.setColor(new Color(0, 0, 0, 130));
            h.fillRect(x, y, PIECE, PIECE);
            h.setColor(Color.WHITE);
            h.setStroke(new BasicStroke(2));
            h.drawRect(x + 1, y + 1, PIECE - 2, PIECE - 2);
            h.dispose();

            big = png(back);
            small = png(piece);
        }

        boolean expired() {
            return System.currentTimeMillis() > expiry;
        }
    }

    private Color randomColor(int alpha) {
        return new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256), alpha);
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- state

    private static final class Ticket {
        final String mobile;
        final long expiry = System.currentTimeMillis() + TICKET_LIFE;

        Ticket(String mobile) {
            this.mobile = mobile;
        }

        boolean expired() {
            return System.currentTimeMillis() > expiry;
        }
    }

    private static final class YuyaoTicket {
        final String tpType;
        final long expiry = System.currentTimeMillis() + TICKET_LIFE;

        YuyaoTicket(String tpType) {
            this.tpType = tpType;
        }

        boolean expired() {
            return System.currentTimeMillis() > expiry;
        }
    }

    /**
     * One entry of users.json. The tokens start as the file's token (gateway) and userToken (the user's own).
     */
    private static final class User {
        final JsonObject rec;
        final String phone;
        final List<String> devices = new ArrayList<>();
        String gatewayToken;
        String userToken;
        String homeVersion;
        String smsCode;
        long smsExpiry;

        User(JsonObject rec) {
            this.rec = rec;
            phone = str("phone");
            gatewayToken = str("token");
            userToken = str("userToken");
            homeVersion = str("homeVersion");
            if (rec.has("devices") && rec.get("devices").isJsonArray()) {
                JsonArray list = rec.getAsJsonArray("devices");
                for (JsonElement e : list) {
                    devices.add(e.getAsString());
                }
            }
        }

        String str(String key) {
            return GatewayServer.str(rec, key);
        }
    }

    private User byPhone(String phone) {
        if (isEmpty(phone)) {
            return null;
        }
        for (User user : users) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    private static String str(JsonObject json, String key) {
        JsonElement e = json == null ? null : json.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String firstOf(String a, String b) {
        return isEmpty(a) ? b : a;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String newToken(String prefix) {
        return prefix + "-" + UUID.randomUUID().toString().replace("-", "");
    }
}
