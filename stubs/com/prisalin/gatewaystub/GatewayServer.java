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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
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
 * Users, SMS codes, the home screen's data, messages, the latest app version, QR codes and reports come from
 * plain JSON files in the data folder (users.json, home.json, messages.json, update.json, qrcodes.json,
 * reports.json); files under its files/ folder are served by GET /files/... (download addresses, shared pages).
 * The config centre's pull (configCenter.v1.remoteConfig.pull) answers config.json plus the offline H5 modules of h5apps.json as
 * h5Config.apps, each zipped from files/online/&lt;name&gt;/ and served by GET /h5zip/&lt;name&gt;.zip.
 * Uploads (POST /upload/img, /upload/file; GET /uploads/...), tokens, sent codes, captchas, bound devices, read
 * messages, replies, feedback, sign-ins and reported logs are kept in memory for the life of the server.
 * <p>
 * The same stand-in also answers the carrier one-key login's token server (com.prisalin.yyonekey, see
 * {@link #startOneKey}): its paths /v1/appIdValidate/getYuyaoToken and /v2/appIdValidate/getOneClickLog take the bare
 * request bean as JSON and answer a YYSmsResponseBean (result, code, remark, data). The apps it knows come from
 * onekey.json. The yuyaoToken it hands out is then spent by the gateway action oneClickLogin.
 * <p>
 * The SMS/call SDK's actions (yuYaoApi.*, its key exchange) and its failed-dial report are {@link SmsSdkAnswers}'.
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
    private JsonObject update = new JsonObject();
    private JsonArray messages = new JsonArray();
    private JsonObject qrcodes = new JsonObject();
    private JsonObject reports = new JsonObject();
    private final ReportAnswers reportAnswers = new ReportAnswers(this);
    private MapAnswers maps = new MapAnswers(null);
    // 追加到各消息（messageId）下的留言
    private final Map<Integer, JsonArray> replies = new HashMap<>();
    // 操作日志（退出登录时上报，会话可能已失效）
    private final JsonArray operateLogs = new JsonArray();
    private final List<JsonObject> processes = new ArrayList<>();
    private final Map<String, Captcha> captchas = new HashMap<>();
    private final Map<String, Ticket> smsTickets = new HashMap<>();
    private final Map<String, JsonObject> oneKeyApps = new HashMap<>();
    private final Map<String, YuyaoTicket> yuyaoTickets = new HashMap<>();
    // 上传的文件（GET /uploads/<name>）
    private final Map<String, byte[]> uploads = new HashMap<>();
    public final RemoteLogAnswers remoteLog = new RemoteLogAnswers();
    private Server server;
    private Server oneKeyServer;
    // 导航头的服务（nav.json）
    private NavAnswers nav;
    // 短信/通话 SDK 的接口（yysms.json）
    private SmsSdkAnswers smsSdk;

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

    /** The SMS and call SDK's part of this gateway. */
    public SmsSdkAnswers smsSdk() {
        return smsSdk;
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
        JsonObject updateFile = readJson(new File(dataDir, "update.json"));
        update = updateFile != null ? updateFile : new JsonObject();
        JsonObject messageFile = readJson(new File(dataDir, "messages.json"));
        messages = messageFile != null && messageFile.has("messages")
                ? messageFile.getAsJsonArray("messages") : new JsonArray();
        JsonObject qrFile = readJson(new File(dataDir, "qrcodes.json"));
        qrcodes = qrFile != null ? qrFile : new JsonObject();
        JsonObject reportFile = readJson(new File(dataDir, "reports.json"));
        reports = reportFile != null ? reportFile : new JsonObject();
        nav = new NavAnswers(readJson(new File(dataDir, "nav.json")));
        reportAnswers.load(readJson(new File(dataDir, "reportbi.json")));
        maps = new MapAnswers(readJson(new File(dataDir, "maps.json")));
        replies.clear();
        smsSdk = new SmsSdkAnswers(readJson(new File(dataDir, "yysms.json")), readJson(new File(dataDir, "voip.json")));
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
        if (session.getMethod() == NanoHTTPD.Method.GET && session.getUri().startsWith("/files/")) {
            return dataFile(session.getUri().substring("/files/".length()), headers.get("range"));
        }
        if (session.getMethod() == NanoHTTPD.Method.GET && session.getUri().startsWith("/h5zip/")) {
            return h5Zip(session.getUri().substring("/h5zip/".length()), headers.get("range"));
        }
        if (session.getMethod() == NanoHTTPD.Method.GET && session.getUri().startsWith("/h5/")) {
            // H5 页面（home_web_url 等）：files/h5/<名称>.html
            String page = session.getUri().substring(1);
            return dataFile(page.contains(".") ? page : page + ".html", headers.get("range"));
        }
        if (session.getUri().startsWith("/logan/")) {
            // 远程日志服务：设备鉴权与日志上传
            return remoteLog.serve(session, dataDir);
        }
        if (session.getMethod() == NanoHTTPD.Method.GET && session.getUri().startsWith("/nav/")) {
            return nav.serve(session.getUri().substring("/nav/".length()), session.getParms(), headers);
        }
        if (session.getMethod() == NanoHTTPD.Method.GET && session.getUri().startsWith("/report/")) {
            synchronized (this) {
                return reportAnswers.file(session.getUri().substring(1), session.getParms().get("token"));
            }
        }
        if (session.getUri().equals("/model/yysb")) {
            return GxtAnswers.speech(session);
        }
        if (session.getUri().startsWith("/upload")) {
            synchronized (this) {
                return upload(session, "http://" + headers.get("host") + "/");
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
        if (uri.endsWith("/yypt/ybxApp/problem")) {
            synchronized (this) {
                answer = smsSdk.problem(request);
            }
        } else if (request == null) {
            answer = falseAnswer("FAIL", "请求格式错误");
        } else {
            String host = headers.get("host");
            synchronized (this) {
                answer = answer(action, request, headers, host != null ? "http://" + host + "/" : url());
            }
        }
        JsonObject body = answer.get("body") instanceof JsonObject ? answer.getAsJsonObject("body") : null;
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
        if (action.isEmpty() && req.has("appid") && req.has("version")) {
            // 版本检查：UpdateParam 直接作为请求体，没有 action
            return checkUpdate(req, baseUrl);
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
            case "ydCommanderReportSys.v1.updateNotice.notice":
                // 更新公告：登录前也会拉取，不校验登录
                return trueAnswer(home.get("notice"), "成功");
            case "ydCommanderReport.v1.gpsInfo.userOperateInfo":
                // 操作日志在退出登录之后发出，此时令牌可能已失效：只收下
                return operateLog(req, data, headers);
            case "ydCommanderGxt.v1.gxtcommon.beforeInitConfig":
            case "ydCommanderGxt.v1.home.changeMyHome":
            case "ydCommanderGxt.v1.home.myHomeVersion":
            case "ydCommanderGxt.v1.home.checkMyDevice":
            case "ydCommanderGxt.v1.home.bindMyDevice":
            case "ydCommanderGxt.v1.home.startProcess":
            case "ydCommanderGxt.v1.home.approveProcess":
            case "ydCommanderGxt.v1.newVerPage.yjl":
            case "ydCommanderGxt.v1.home.authHomeVersion":
            case "ydCommanderGxt.v1.t1115.saveA257":
            case "ydCommanderGxt.v1.qrcode.scanQrCode":
            case "ydCommanderOpenApi.v1.openApi.scanAndRecognition.checkQrCode":
            case "ydCommanderWorkerCenter.v1.workerCenter.getAllMenuList":
            case "ydCommanderReport.v1.mymessage.noRead":
            case "ydCommanderReport.v1.mymessage.list":
            case "ydCommanderReport.v1.mymessage.info":
            case "ydCommanderReport.v1.t196.data.replyMsg":
            case "ydCommanderReport.v1.mymessage.adviceSave":
            case "ydCommanderReport.v1.home.searchHotList":
            case "ydCommanderReport.v1.gpsInfo.cacheGpsInfo":
            case "ydCommanderReport.v1.screenCaptureLog.save":
            case "ydCommanderReport.v1.target.queryTargetlist":
            case "ydCommanderReport.v1.r101.list":
            case "ydCommanderReport.v1.data.cascadeList":
            case "ydCommanderReport.v1.reportBi.data.newWpsFile":
            case "ydCommanderReport.v1.excelFiles.data.downloadUrl":
            case "ydCommanderReport.v1.t322.data.region":
            case "ydCommanderReport.v1.t322.data.position":
            case "ydCommanderReport.v1.t322.data.list":
            case "ydCommanderAuth.v1.auth.api.createTicket":
                return userAction(action, req, data, headers, baseUrl);
            case "configCenter.v1.remoteConfig.pull":
                return remoteConfig(data, baseUrl);
            case NavAnswers.EMPLOYEE_INFO:
            case NavAnswers.FEEDBACK_TOTAL:
                return nav.answer(action, req);
            case "ydCommanderMap.v1.map.queryDataByType":
            case "ydCommanderMap.v1.map.queryDetailByCode":
            case "ydCommanderMap.v1.map.queryEmployeeInfoByCode":
            case "ydCommanderMap.v1.map.queryTransferInfoByCode":
            case "ydCommanderMap.v1.map.queryOrgInfoByCode":
            case "ydCommanderMap.v1.map.queryMarketInfoByCode":
            case "ydCommanderMap.v1.map.queryCarRouteByChr":
                // 运营地图（maps.json）：用户自己的令牌在请求头 ydCommanderAuthToken
                return sessionUser(req, headers) == null ? bodyAnswer("TOKEN_INVALID", "登录信息已过期，请重新登录!", null)
                        : trueAnswer(maps.operations(action, data), "成功");
            case "gxtScrmJava.crmslshopqk.location.query.by.role":
            case "gxtScrmJava.crmslshopqk.qkmapUat":
            case "gxtScrmJava.crmslshopqk.query.by.CustOrWdName":
                // 潜客地图（maps.json），ZkManager 的接口地址
                return maps.potential(action, data);
            default:
                return SmsSdkAnswers.handles(action) ? smsSdk.answer(action, req)
                        : falseAnswer("SERVER_NOT_FOUND", "unknown action");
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
    private JsonObject userAction(String action, JsonObject req, JsonObject data, Map<String, String> headers,
                                  String baseUrl) {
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
        JsonObject report = reportAnswers.answer(action, data, user.userToken, baseUrl);
        if (report != null) {
            return report;
        }
        switch (action) {
            case "ydCommanderAuth.v1.auth.api.createTicket":
                return trueAnswer(GxtAnswers.ticket(user.userToken), "成功");
            case "ydCommanderGxt.v1.gxtcommon.beforeInitConfig":
                return trueAnswer(user.rec.has("beforeInitConfig") ? user.rec.get("beforeInitConfig") : home.get("beforeInitConfig"), "成功");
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
            case "ydCommanderGxt.v1.home.startProcess": {
                // 设备更换流程：待审批（status 0），审批人凭 processId 处理
                if (isEmpty(str(data, "reason")) || isEmpty(str(data, "changeClientId"))) {
                    return falseAnswer("FAIL", "更换原因和设备不能为空");
                }
                user.process = data.deepCopy();
                user.process.addProperty("processId", processes.size() + 1);
                user.process.addProperty("status", 0);
                user.process.addProperty("phone", user.phone);
                processes.add(user.process);
                System.out.println("gateway: device change of " + user.phone + ": " + user.process);
                return trueAnswer(null, "流程已发起");
            }
            case "ydCommanderGxt.v1.home.approveProcess": {
                int id = intOf(data, "processId", 0), status = intOf(data, "status", 0);
                if (id < 1 || id > processes.size() || (status != 1 && status != 2)) {
                    return falseAnswer("FAIL", "流程不存在");
                }
                JsonObject process = processes.get(id - 1);
                process.addProperty("status", status);
                if (status == 1) {
                    List<String> devices = byPhone(str(process, "phone")).devices;
                    devices.clear();
                    devices.add(str(process, "changeClientId"));
                }
                return trueAnswer(null, status == 1 ? "已同意" : "已拒绝");
            }
            case "ydCommanderGxt.v1.home.authHomeVersion":
                return homePages(user, baseUrl);
            case "ydCommanderGxt.v1.t1115.saveA257": {
                // 使用状态：记下本次进入页面的时间
                user.lastUse = now();
                return trueAnswer(new JsonObject(), "成功");
            }
            case "ydCommanderGxt.v1.qrcode.scanQrCode":
                return signIn(user, data);
            case "ydCommanderOpenApi.v1.openApi.scanAndRecognition.checkQrCode":
                return checkQrCode(str(data, "key"));
            case "ydCommanderWorkerCenter.v1.workerCenter.getAllMenuList":
                return trueAnswer(home.has("menus") ? home.get("menus") : new JsonArray(), "成功");
            case "ydCommanderReport.v1.mymessage.noRead": {
                int count = 0;
                for (JsonObject message : messagesOf(user)) {
                    if (!isRead(user, message)) {
                        count++;
                    }
                }
                JsonObject d = new JsonObject();
                d.addProperty("noReadNum", count);
                return trueAnswer(d, "成功");
            }
            case "ydCommanderReport.v1.mymessage.list":
                return messageList(user, data, baseUrl);
            case "ydCommanderReport.v1.mymessage.info":
                return messageInfo(user, data, baseUrl);
            case "ydCommanderReport.v1.t196.data.replyMsg":
                return replyMessage(user, data);
            case "ydCommanderReport.v1.mymessage.adviceSave":
                return saveAdvice(user, data);
            case "ydCommanderReport.v1.home.searchHotList":
                return hotThemes();
            case "ydCommanderReport.v1.gpsInfo.cacheGpsInfo": {
                if (isEmpty(str(data, "latitude")) || isEmpty(str(data, "longitude"))) {
                    return falseAnswer("FAIL", "经纬度不能为空");
                }
                JsonObject position = new JsonObject();
                position.addProperty("position", str(data, "position"));
                position.addProperty("latitude", str(data, "latitude"));
                position.addProperty("longitude", str(data, "longitude"));
                position.addProperty("time", now());
                user.position = position;
                System.out.println("gateway: position of " + user.phone + ": " + position);
                return trueAnswer(new JsonObject(), "上报成功");
            }
            case "ydCommanderReport.v1.screenCaptureLog.save": {
                if (isEmpty(str(data, "fileUrl"))) {
                    return falseAnswer("FAIL", "截图地址不能为空");
                }
                JsonObject log = new JsonObject();
                log.addProperty("fileUrl", str(data, "fileUrl"));
                log.addProperty("time", str(data, "time"));
                user.screenCaptures.add(log);
                System.out.println("gateway: screenshot by " + user.phone + ": " + log);
                return trueAnswer(new JsonObject(), "已记录");
            }
            case "ydCommanderReport.v1.target.queryTargetlist":
                return targetList(str(data, "themeCode"));
            case "ydCommanderReport.v1.r101.list":
                return reportList(data);
            default: // ydCommanderGxt.v1.newVerPage.yjl
                return trueAnswer(home.get("yjl"), "成功");
        }
    }

    // ---------------------------------------------------------------- version check

    /**
     * UpdateParam {appid, appkey, deviceId, version} → ResponseBean&lt;VersionRes.Response&gt; with body code "200".
     * The app's entry in update.json is the latest version; when it is newer than the request's version the data
     * carries its packageUrl (files/ on this server), otherwise no packageUrl, which the app reads as "latest".
     */
    private JsonObject checkUpdate(JsonObject req, String baseUrl) {
        JsonObject app = null;
        if (update.has("apps")) {
            for (JsonElement e : update.getAsJsonArray("apps")) {
                if (e.isJsonObject() && firstOf(str(req, "appid"), "").equals(str(e.getAsJsonObject(), "appid"))) {
                    app = e.getAsJsonObject();
                }
            }
        }
        if (app == null) {
            return falseAnswer("APP_NOT_EXISTS", "应用不存在");
        }
        String latest = firstOf(str(app, "versionName"), "");
        JsonObject d = new JsonObject();
        d.addProperty("appRegionnameId", intOf(app, "appRegionnameId", 0));
        d.addProperty("publishName", str(app, "publishName"));
        d.addProperty("versionName", latest);
        d.addProperty("versionCode", str(app, "versionCode"));
        d.addProperty("versionCodeInt", intOf(app, "versionCode", 0));
        if (compareVersions(firstOf(str(req, "version"), ""), latest) < 0) {
            d.addProperty("versionComment", firstOf(str(app, "versionComment"), ""));
            d.addProperty("forceUpdate", intOf(app, "forceUpdate", 0));
            d.addProperty("strategy", intOf(app, "strategy", 0));
            d.addProperty("packageUrl", onServer(str(app, "packageFile") == null ? null
                    : "files/" + str(app, "packageFile"), baseUrl));
            return versionAnswer("有新版本", d);
        }
        return versionAnswer("当前已是最新版本", d);
    }

    /**
     * Body code "200" is the check's success code.
     */
    private JsonObject versionAnswer(String remark, JsonObject data) {
        JsonObject answer = bodyAnswer("200", remark, data);
        answer.getAsJsonObject("body").addProperty("success", true);
        answer.getAsJsonObject("body").addProperty("result", true);
        return answer;
    }

    /**
     * Compares dotted versions number by number ("1.10.0" is newer than "1.9.2"); an empty version is older
     * than any other.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.isEmpty() ? new String[0] : a.split("[^0-9]+");
        String[] y = b.isEmpty() ? new String[0] : b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return Integer.compare(x.length, y.length);
    }

    // ---------------------------------------------------------------- home, menus, QR codes

    /**
     * HomePagesRes: the home styles (name, version, preview url) from home.json; a user with homeVersions in
     * users.json gets only those.
     */
    private JsonObject homePages(User user, String baseUrl) {
        JsonArray list = new JsonArray();
        JsonArray allowed = user.rec.has("homeVersions") ? user.rec.getAsJsonArray("homeVersions") : null;
        if (home.has("homePages")) {
            for (JsonElement e : home.getAsJsonArray("homePages")) {
                JsonObject page = e.getAsJsonObject();
                if (allowed != null && !allowed.contains(page.get("version"))) {
                    continue;
                }
                JsonObject d = new JsonObject();
                d.addProperty("name", str(page, "name"));
                d.addProperty("version", str(page, "version"));
                d.addProperty("url", onServer(str(page, "url"), baseUrl));
                list.add(d);
            }
        }
        return trueAnswer(list, "成功");
    }

    /**
     * SignInRes: key (and id, when the entry has one) must name a sign-in point of qrcodes.json; the sign-in is
     * kept with the position sent.
     */
    private JsonObject signIn(User user, JsonObject data) {
        JsonObject point = qrEntry("signIn", str(data, "key"));
        JsonObject d = new JsonObject();
        if (point == null || (point.has("id") && !str(point, "id").equals(str(data, "id")))) {
            d.addProperty("result", "fail");
            d.addProperty("error", "无效的签到码");
            return trueAnswer(d, "成功");
        }
        JsonObject record = new JsonObject();
        record.addProperty("key", str(data, "key"));
        record.addProperty("name", str(point, "name"));
        record.addProperty("longitude", str(data, "longitude"));
        record.addProperty("latitude", str(data, "latitude"));
        record.addProperty("empAddress", str(data, "empAddress"));
        record.addProperty("time", now());
        user.signIns.add(record);
        System.out.println("gateway: sign-in of " + user.phone + ": " + record);
        d.addProperty("result", "success");
        return trueAnswer(d, "签到成功");
    }

    /**
     * QRRegResponse: flag true when the key is one of the face-check codes of qrcodes.json.
     */
    private JsonObject checkQrCode(String key) {
        JsonObject d = new JsonObject();
        boolean known = qrEntry("face", key) != null;
        d.addProperty("flag", known);
        if (!known) {
            d.addProperty("msg", "二维码无效或已过期");
        }
        return trueAnswer(d, "成功");
    }

    private JsonObject qrEntry(String kind, String key) {
        if (isEmpty(key) || !qrcodes.has(kind)) {
            return null;
        }
        for (JsonElement e : qrcodes.getAsJsonArray(kind)) {
            if (key.equals(str(e.getAsJsonObject(), "key"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * ActionOperateReq: kept with the user whose session it still matches, if any.
     */
    private JsonObject operateLog(JsonObject req, JsonObject data, Map<String, String> headers) {
        User user = sessionUser(req, headers);
        JsonObject log = data.deepCopy();
        log.addProperty("user", user == null ? null : user.phone);
        log.addProperty("time", now());
        operateLogs.add(log);
        System.out.println("gateway: operation " + log);
        return trueAnswer(new JsonObject(), "已记录");
    }

    // ---------------------------------------------------------------- messages and feedback

    /**
     * The user's messages from messages.json (those with the user's empCode or with none), newest first.
     */
    private List<JsonObject> messagesOf(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : messages) {
            JsonObject message = e.getAsJsonObject();
            String empCode = str(message, "empCode");
            if (isEmpty(empCode) || empCode.equals(user.str("empCode"))) {
                list.add(message);
            }
        }
        list.sort((a, b) -> firstOf(str(b, "pushTime"), "").compareTo(firstOf(str(a, "pushTime"), "")));
        return list;
    }

    private boolean isRead(User user, JsonObject message) {
        return intOf(message, "isRead", 0) == 1 || user.readMessages.contains(intOf(message, "myMessageId", 0));
    }

    /**
     * MsgListReq page/limit (strings, page from 1) → MsgListRes {list: ListBean[]}.
     */
    private JsonObject messageList(User user, JsonObject data, String baseUrl) {
        int page = Math.max(1, intOf(data, "page", 1));
        int limit = Math.max(1, intOf(data, "limit", 10));
        List<JsonObject> all = messagesOf(user);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            JsonObject message = all.get(i);
            JsonObject d = new JsonObject();
            d.addProperty("myMessageId", intOf(message, "myMessageId", 0));
            d.addProperty("title", str(message, "title"));
            d.addProperty("subTitle", str(message, "subTitle"));
            d.addProperty("content", str(message, "content"));
            d.addProperty("pushTime", str(message, "pushTime"));
            d.addProperty("shareAddress", onServer(str(message, "shareAddress"), baseUrl));
            d.addProperty("messageType", intOf(message, "messageType", 0));
            d.addProperty("isRead", isRead(user, message) ? 1 : 0);
            list.add(d);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return trueAnswer(d, "成功");
    }

    /**
     * MsgInfoReq myMessageId → the message as MsgInfoRes and CommonBindTypeRes read it (detail, attachments,
     * boss and provincial replies with those added here, approveInfoEntity). The message counts as read.
     */
    private JsonObject messageInfo(User user, JsonObject data, String baseUrl) {
        int id = intOf(data, "myMessageId", 0);
        JsonObject message = null;
        for (JsonObject m : messagesOf(user)) {
            if (intOf(m, "myMessageId", 0) == id) {
                message = m;
            }
        }
        if (message == null) {
            return falseAnswer("FAIL", "未查询到消息详情");
        }
        user.readMessages.add(id);
        JsonObject d = new JsonObject();
        d.addProperty("myMessageId", id);
        d.addProperty("messageId", intOf(message, "messageId", 0));
        d.addProperty("messageType", intOf(message, "messageType", 0));
        d.addProperty("title", str(message, "title"));
        d.addProperty("pushTime", str(message, "pushTime"));
        d.addProperty("content", str(message, "content"));
        d.addProperty("replyContent", str(message, "replyContent"));
        d.add("adviceFileList", files(message.get("adviceFileList"), baseUrl));
        d.add("replyFileList", files(message.get("replyFileList"), baseUrl));
        d.add("bossReplMsgs", message.has("bossReplMsgs") ? message.get("bossReplMsgs") : new JsonArray());
        JsonArray prov = message.has("provReplMsgs") ? message.getAsJsonArray("provReplMsgs").deepCopy()
                : new JsonArray();
        JsonArray added = replies.get(intOf(message, "messageId", 0));
        if (added != null) {
            prov.addAll(added);
        }
        d.add("provReplMsgs", prov);
        if (message.has("approveInfoEntity")) {
            d.add("approveInfoEntity", message.get("approveInfoEntity"));
        }
        return trueAnswer(d, "成功");
    }

    private JsonArray files(JsonElement list, String baseUrl) {
        JsonArray out = new JsonArray();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject file = e.getAsJsonObject().deepCopy();
                file.addProperty("fileUrl", onServer(str(file, "fileUrl"), baseUrl));
                file.addProperty("thumbnailUrl", onServer(str(file, "thumbnailUrl"), baseUrl));
                out.add(file);
            }
        }
        return out;
    }

    /**
     * MsgReplyReq body, closeWd (the detail's messageId): a provincial reply by this user on one of the user's
     * messages; it shows in later details.
     */
    private JsonObject replyMessage(User user, JsonObject data) {
        String body = str(data, "body");
        if (isEmpty(body)) {
            return falseAnswer("FAIL", "回复不能为空");
        }
        int messageId = intOf(data, "closeWd", 0);
        boolean found = false;
        for (JsonObject m : messagesOf(user)) {
            found |= intOf(m, "messageId", 0) == messageId;
        }
        if (!found) {
            return falseAnswer("FAIL", "消息不存在");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("replyPeople", user.str("name"));
        reply.addProperty("replyPeopleInfo", user.str("name") + "（" + firstOf(user.str("zkostlName"), "") + "）");
        reply.addProperty("closeOrg", user.str("zkostlName"));
        reply.addProperty("createTime", now());
        reply.addProperty("replyContent", body);
        reply.addProperty("replyPeopleLevel", 0);
        replies.computeIfAbsent(messageId, k -> new JsonArray()).add(reply);
        return trueAnswer(new JsonObject(), "回复成功");
    }

    /**
     * AdviceSaveReq content, module, adviceFileList: kept with the user.
     */
    private JsonObject saveAdvice(User user, JsonObject data) {
        if (isEmpty(str(data, "content"))) {
            return falseAnswer("FAIL", "反馈内容不能为空");
        }
        JsonObject advice = new JsonObject();
        advice.addProperty("content", str(data, "content"));
        advice.addProperty("module", str(data, "module"));
        advice.add("adviceFileList", data.has("adviceFileList") ? data.get("adviceFileList") : new JsonArray());
        advice.addProperty("createTime", now());
        user.advices.add(advice);
        System.out.println("gateway: feedback from " + user.phone + ": " + advice);
        return trueAnswer(new JsonObject(), "反馈成功");
    }

    /**
     * List&lt;HotThemes&gt; from home.json, by orderNum.
     */
    private JsonObject hotThemes() {
        List<JsonObject> list = new ArrayList<>();
        if (home.has("hotThemes")) {
            for (JsonElement e : home.getAsJsonArray("hotThemes")) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Integer.compare(intOf(a, "orderNum", 0), intOf(b, "orderNum", 0)));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return trueAnswer(out, "成功");
    }

    // ---------------------------------------------------------------- reports

    /**
     * QueryTargetlistRes: the targets (targetCode, targetName) of the theme in reports.json.
     */
    private JsonObject targetList(String themeCode) {
        JsonObject targets = reports.has("targets") ? reports.getAsJsonObject("targets") : new JsonObject();
        if (isEmpty(themeCode) || !targets.has(themeCode)) {
            return trueAnswer(new JsonArray(), "成功");
        }
        return trueAnswer(targets.get(themeCode), "成功");
    }

    /**
     * AnalysisReportReq page, limit, targetCode, order (asc/desc by createTime), state → AnalysisReportRes
     * {totalPage, list}.
     */
    private JsonObject reportList(JsonObject data) {
        int page = Math.max(1, intOf(data, "page", 1));
        int limit = Math.max(1, intOf(data, "limit", 10));
        String targetCode = firstOf(str(data, "targetCode"), "");
        String state = str(data, "state");
        boolean asc = "asc".equalsIgnoreCase(str(data, "order"));
        JsonObject all = reports.has("reports") ? reports.getAsJsonObject("reports") : new JsonObject();
        List<JsonObject> list = new ArrayList<>();
        if (all.has(targetCode)) {
            for (JsonElement e : all.getAsJsonArray(targetCode)) {
                JsonObject report = e.getAsJsonObject();
                if (isEmpty(state) || !report.has("state") || state.equals(str(report, "state"))) {
                    list.add(report);
                }
            }
        }
        list.sort((a, b) -> (asc ? 1 : -1)
                * firstOf(str(a, "createTime"), "").compareTo(firstOf(str(b, "createTime"), "")));
        JsonArray pageList = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) {
            JsonObject report = list.get(i);
            JsonObject d = new JsonObject();
            d.addProperty("title", str(report, "title"));
            d.addProperty("content", str(report, "content"));
            d.addProperty("createTime", str(report, "createTime"));
            d.addProperty("image", str(report, "image"));
            pageList.add(d);
        }
        JsonObject d = new JsonObject();
        d.addProperty("totalPage", (list.size() + limit - 1) / limit);
        d.add("list", pageList);
        return trueAnswer(d, "成功");
    }

    /**
     * CommonUseRes: messageType 1 when the user has no bound device (offer to bind), 2 when this device is not
     * one of the bound ones (change: with the user's approver and this device's change process, if one was started
     * with startProcess), 0 when it is. approveProcess (the approver's status 1/2 by processId) settles the process;
     * 1 makes the new device the bound one.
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
            d.addProperty("approveName", user.str("approveName"));
            d.addProperty("approveCode", user.str("approveCode"));
            if (user.process != null && clientId != null && clientId.equals(str(user.process, "changeClientId"))) {
                // 本设备已发起的更换流程：审批中 0、同意 1、拒绝 2
                for (String key : new String[]{"status", "processId", "reason"}) {
                    d.add(key, user.process.get(key));
                }
            }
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

    static String sha256(String text) {
        return hexDigest("SHA-256", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hexDigest(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance(algorithm).digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The config centre's pull (YdConfigManage.pullConfig through SimpleHttpManager): config.json's "config" (module
     * name → that module's whole config, h5Config.apps from {@link #h5Apps}) and "deleteModules", to a request that
     * names its app key.
     */
    private JsonObject remoteConfig(JsonObject data, String baseUrl) {
        JsonObject file;
        try {
            file = readJson(new File(dataDir, "config.json"));
        } catch (IOException e) {
            file = null;
        }
        if (file == null || isEmpty(str(data, "appKey"))) {
            return falseAnswer("FAIL", "没有该应用的配置");
        }
        JsonObject config = file.has("config") ? file.getAsJsonObject("config") : new JsonObject();
        JsonObject h5Config = new JsonObject();
        h5Config.add("apps", h5Apps(baseUrl));
        config.add("h5Config", h5Config);
        JsonObject d = new JsonObject();
        d.add("config", config);
        d.add("deleteModules", file.has("deleteModules") ? file.get("deleteModules") : new JsonArray());
        return trueAnswer(d, "成功");
    }

    // ---------------------------------------------------------------- answers

    private JsonObject trueAnswer(JsonElement data, String remark) {
        return bodyAnswer(SUCCESS, remark, data);
    }

    /**
     * success true: the gateway passed the call on; the body's code is the business result.
     */
    JsonObject bodyAnswer(String code, String remark, JsonElement data) {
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

    // ---------------------------------------------------------------- files

    // ---------------------------------------------------------------- offline H5 packages

    /**
     * The offline H5 modules of h5apps.json, each with its package address on this server (GET /h5zip/&lt;name&gt;.zip),
     * the zip's MD5 and its online page (files/online/&lt;name&gt;/index.html). An "md5" given in the file is handed out
     * as it stands.
     */
    private JsonArray h5Apps(String baseUrl) {
        JsonObject file;
        try {
            file = readJson(new File(dataDir, "h5apps.json"));
        } catch (IOException e) {
            file = null;
        }
        JsonArray apps = file != null && file.has("apps") ? file.getAsJsonArray("apps").deepCopy() : new JsonArray();
        for (JsonElement e : apps) {
            JsonObject app = e.getAsJsonObject();
            String name = str(app, "name");
            app.addProperty("url", baseUrl + "h5zip/" + name + ".zip");
            app.addProperty("onlineUrl", baseUrl + "files/online/" + name + "/index.html");
            if (!app.has("md5")) {
                try {
                    app.addProperty("md5", hexDigest("MD5", zipModule(name)));
                } catch (IOException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        return apps;
    }

    /**
     * GET /h5zip/&lt;name&gt;.zip: the offline package of a module, zipped from files/online/&lt;name&gt;/.
     */
    private NanoHTTPD.Response h5Zip(String path, String range) {
        try {
            byte[] zip = zipModule(path.replaceFirst("\\.zip$", ""));
            if (zip != null) {
                return ranged("application/zip", zip, range);
            }
        } catch (IOException e) {
            // 按不存在处理
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT,
                "not found");
    }

    /**
     * The module folder as zip bytes: entries in name order with a fixed time, so the same folder gives the same MD5.
     */
    private byte[] zipModule(String name) throws IOException {
        File root = new File(new File(dataDir, "files/online"), name);
        if (name.contains("..") || name.contains("/") || !root.isDirectory()) {
            return null;
        }
        List<File> files = new ArrayList<>();
        collect(root, files);
        files.sort((a, b) -> a.getPath().compareTo(b.getPath()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(bytes)) {
            for (File f : files) {
                java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry(
                        root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/'));
                entry.setTime(0);
                out.putNextEntry(entry);
                out.write(Files.readAllBytes(f.toPath()));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        for (File f : children == null ? new File[0] : children) {
            if (f.isDirectory()) {
                collect(f, files);
            } else {
                files.add(f);
            }
        }
    }

    /**
     * The whole body (200), or for a "bytes=from-" range the rest from there (206), as downloaders that resume ask for.
     */
    private static NanoHTTPD.Response ranged(String mime, byte[] data, String range) {
        boolean partial = range != null && range.matches("bytes=\\d+-");
        int from = partial ? Math.min(Integer.parseInt(range.replaceAll("\\D", "")), data.length) : 0;
        NanoHTTPD.Response answer = NanoHTTPD.newFixedLengthResponse(partial
                        ? NanoHTTPD.Response.Status.PARTIAL_CONTENT : NanoHTTPD.Response.Status.OK, mime,
                new java.io.ByteArrayInputStream(data, from, data.length - from), data.length - from);
        if (partial) {
            answer.addHeader("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        return answer;
    }

    /**
     * GET /files/&lt;path&gt;: a file under the data folder's files/ (update packages, shared pages, documents).
     */
    private NanoHTTPD.Response dataFile(String path, String range) {
        try {
            File root = new File(dataDir, "files").getCanonicalFile();
            File file = new File(root, URLDecoder.decode(path, "UTF-8")).getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
                String name = file.getName().toLowerCase();
                String mime = name.endsWith(".html") ? "text/html; charset=utf-8"
                        : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : name.endsWith(".png") ? "image/png"
                        : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                        : name.endsWith(".pdf") ? "application/pdf"
                        : "application/octet-stream";
                return ranged(mime, Files.readAllBytes(file.toPath()), range);
            }
        } catch (IOException e) {
            // 按不存在处理
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT,
                "not found");
    }

    /**
     * POST /upload/img, /upload/file (Config upload_img_url, upload_file_url): a multipart form of files, each kept in
     * memory and served by GET /uploads/&lt;name&gt;. Answers {code, remark, data}, data the addresses joined by ",".
     */
    private NanoHTTPD.Response upload(NanoHTTPD.IHTTPSession session, String baseUrl) {
        if (session.getMethod() == NanoHTTPD.Method.GET) {
            byte[] file = uploads.get(session.getUri().substring(session.getUri().lastIndexOf('/') + 1));
            return file == null ? NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND,
                    NanoHTTPD.MIME_PLAINTEXT, "not found") : NanoHTTPD.newFixedLengthResponse(
                    NanoHTTPD.Response.Status.OK, "application/octet-stream", new java.io.ByteArrayInputStream(file), file.length);
        }
        JsonObject answer = new JsonObject();
        try {
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, String> part : files.entrySet()) {
                String fileName = firstOf(session.getParms().get(part.getKey()), "");
                String saved = newToken("f") + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
                uploads.put(saved, Files.readAllBytes(new File(part.getValue()).toPath()));
                urls.add(baseUrl + "uploads/" + saved);
            }
            answer.addProperty("code", urls.isEmpty() ? "FAIL" : SUCCESS);
            answer.addProperty("remark", urls.isEmpty() ? "未收到文件" : "上传成功");
            answer.addProperty("data", String.join(",", urls));
        } catch (IOException | NanoHTTPD.ResponseException e) {
            answer.addProperty("code", "FAIL");
            answer.addProperty("remark", "上传失败");
        }
        System.out.println("gateway: upload " + answer);
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8",
                gson.toJson(answer));
    }

    /**
     * A path of a data file is an address on this server; full http(s) addresses stay as they are.
     */
    private static String onServer(String path, String baseUrl) {
        if (isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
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
        final Set<Integer> readMessages = new HashSet<>();
        final JsonArray advices = new JsonArray();
        final JsonArray signIns = new JsonArray();
        final JsonArray screenCaptures = new JsonArray();
        JsonObject position;
        JsonObject process;
        String lastUse;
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

    static String str(JsonObject json, String key) {
        JsonElement e = json == null ? null : json.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(JsonObject json, String key, int def) {
        try {
            String value = str(json, key);
            return isEmpty(value) ? def : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String firstOf(String a, String b) {
        return isEmpty(a) ? b : a;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String newToken(String prefix) {
        return prefix + "-" + UUID.randomUUID().toString().replace("-", "");
    }
}
