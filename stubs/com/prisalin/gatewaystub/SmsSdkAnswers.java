// Stands in for the SMS and call SDK's server (com.prisalin.yysmsnewsdk): its key exchange, 3DES envelope and yuYaoApi actions.
package com.prisalin.gatewaystub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * The SDK's gateway as its HttpCaller and key factory speak to it (GatewayServer hands these requests on):
 * <ul>
 * <li>yuYaoApi.getLoginSecret (plain YYSmsRequestBean, data GetLoginSecretReq): the app id and access key must be an
 * app of yysms.json; answers a new token and this server's RSA public key.</li>
 * <li>microSession.create.secretkey (form, LocalYDDPKeyFactory.init3DESKey): data is the SDK's 12-digit random part
 * encrypted with that public key; the answer's serverPart is 12 more digits encrypted with the private key. The two
 * joined are the token's 3DES key.</li>
 * <li>Every other action carries that token and its data 3DES-encrypted (Base64); the answer is
 * {success, errorcode, msg, isCipher "true", body: encrypted Response {result, code, remark, data}}. success false
 * (a refused request) reaches the listener's onFalse; an unknown token answers NO_3DEX_4_TOKEN.</li>
 * </ul>
 * yysms.json names each action's work ({@code actions}: op, the records it keeps or reads, the answer's shape) and
 * the plain data some answer from. Records (SMS sent, drafts, pending SMS, templates, groups, calls, orders...) are
 * kept per SDK mobile in memory; counts come from them. Billing: recharges make unpaid orders, nothing adds balance.
 */
public class SmsSdkAnswers {

    private static final String[] IDENTITY = {"appId", "appVersion", "company", "user", "loginName", "mobile",
            "deviceType", "deviceNo", "devicePhoneType", "userAgent", "xForwardedFor", "innerVer"};

    private final JsonObject conf;
    // VoIP 服务器的账号（voip.json 的 accounts：SIP 用户 -> 密码）
    private final JsonObject sipAccounts;
    private final KeyPair rsa;
    private final SecureRandom random = new SecureRandom();
    // token -> 3DES 密钥；token -> 获取时的应用
    private final Map<String, String> keys = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    // "<mobile>/<集合>" -> 记录
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final List<JsonObject> problems = new ArrayList<>();
    private int nextId = 1;

    public SmsSdkAnswers(JsonObject conf, JsonObject voip) {
        this.conf = conf != null ? conf : new JsonObject();
        this.sipAccounts = voip != null && voip.has("accounts") ? voip.getAsJsonObject("accounts") : new JsonObject();
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            rsa = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean handles(String action) {
        return action.startsWith("yuYaoApi.") || action.equals("microSession.create.secretkey");
    }

    /** The failed-dial reports that reached /yypt/ybxApp/problem. */
    public synchronized List<JsonObject> problems() {
        return new ArrayList<>(problems);
    }

    /** POST /yypt/ybxApp/problem (YYSmsSdk.sendProblem): the report is kept; answers SendProblemRes. */
    public JsonObject problem(JsonObject report) {
        JsonObject answer = new JsonObject();
        boolean ok = report != null && !str(report, "dnis").isEmpty() || report != null && !str(report, "mail_no").isEmpty();
        if (ok) {
            problems.add(report);
        }
        answer.addProperty("success", ok);
        answer.addProperty("msg", ok ? "上报成功" : "缺少号码");
        return answer;
    }

    public JsonObject answer(String action, JsonObject req) {
        try {
            if (action.equals("yuYaoApi.getLoginSecret")) {
                return loginSecret(req.getAsJsonObject("data"));
            }
            if (action.equals("microSession.create.secretkey")) {
                return secretKey(req);
            }
            String key = keys.get(str(req, "token"));
            if (key == null) {
                return plain(false, "NO_3DEX_4_TOKEN", "无密钥，请重新获取", null);
            }
            JsonObject data = JsonParser.parseString(tdes(Cipher.DECRYPT_MODE, key, str(req, "data"))).getAsJsonObject();
            JsonObject body = work(action, data);
            JsonObject answer = plain(body.get("result").getAsBoolean(), body.get("result").getAsBoolean() ? "" : str(body, "code"),
                    str(body, "remark"), null);
            answer.addProperty("isCipher", "true");
            answer.addProperty("body", tdes(Cipher.ENCRYPT_MODE, key, body.toString()));
            return answer;
        } catch (Exception e) {
            return plain(false, "GET_ORIGIN_WORDS_FAIL", "请求解析失败: " + e, null);
        }
    }

    // ---------------------------------------------------------------- session

    private JsonObject loginSecret(JsonObject data) {
        for (JsonElement e : arr(conf, "apps")) {
            JsonObject app = e.getAsJsonObject();
            if (str(app, "appId").equals(str(data, "appId")) && str(app, "accessKey").equals(str(data, "accessKey"))) {
                String token = "yy-" + UUID.randomUUID();
                tokens.put(token, str(app, "appId"));
                JsonObject body = body(true, "0000", "成功", null);
                body.addProperty("token", token);
                body.addProperty("publicKey", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()));
                return plain(true, "", "成功", body);
            }
        }
        return plain(false, "APP_AUTH_FAIL", "应用标识或密钥错误", body(false, "APP_AUTH_FAIL", "应用标识或密钥错误", null));
    }

    private JsonObject secretKey(JsonObject form) throws Exception {
        String token = str(form, "token");
        if (!tokens.containsKey(token)) {
            return plain(false, "NO_PRIVATE_KEY_4_TOKEN", "token 无效", null);
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        String clientPart = new String(cipher.doFinal(Base64.getMimeDecoder().decode(str(form, "data"))), StandardCharsets.UTF_8);
        StringBuilder serverPart = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            serverPart.append(random.nextInt(10));
        }
        cipher.init(Cipher.ENCRYPT_MODE, rsa.getPrivate());
        keys.put(token, clientPart + serverPart);
        JsonObject body = new JsonObject();
        body.addProperty("serverPart", Base64.getEncoder().encodeToString(cipher.doFinal(serverPart.toString().getBytes(StandardCharsets.UTF_8))));
        return plain(true, "", "成功", body);
    }

    private static String tdes(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- actions

    /** The action's Response {result, code, remark, data} as yysms.json's actions describe its work. */
    private JsonObject work(String action, JsonObject data) {
        JsonObject spec = conf.getAsJsonObject("actions").getAsJsonObject(action);
        if (spec == null) {
            return body(false, "NO_EXIST_API", "接口不存在", null);
        }
        String of = str(spec, "of");
        List<JsonObject> list = records.computeIfAbsent(str(data, "mobile") + "/" + of, k -> new ArrayList<>());
        JsonElement out;
        switch (str(spec, "op")) {
            case "add": {
                JsonObject record = withFields(record(data), data, spec);
                if (spec.has("count")) {
                    record.addProperty(str(spec, "count"), arr(data, "req").size());
                }
                list.add(0, record);
                out = record;
                break;
            }
            case "send":
                return send(data, list, spec);
            case "list":
            case "get": {
                JsonArray found = new JsonArray();
                for (JsonObject r : list) {
                    if (matches(r, data, spec)) {
                        found.add(spec.has("fields") ? withFields(r.deepCopy(), r, spec) : r);
                    }
                }
                if (str(spec, "op").equals("get")) {
                    if (found.size() == 0) {
                        return body(false, "NOT_FOUND", "记录不存在", null);
                    }
                    out = found.get(0);
                } else if (spec.has("wrap")) {
                    JsonObject wrapped = new JsonObject();
                    wrapped.addProperty(str(spec, "total"), found.size());
                    wrapped.add(str(spec, "wrap"), found);
                    out = wrapped;
                } else if (spec.has("days")) {
                    // 按天分组（createTime 的日期）：{日期字段, 记录字段: [...]}
                    Map<String, JsonArray> days = new LinkedHashMap<>();
                    for (JsonElement r : found) {
                        days.computeIfAbsent(str(r.getAsJsonObject(), "createTime").substring(0, 10), k -> new JsonArray()).add(r);
                    }
                    JsonArray grouped = new JsonArray();
                    for (Map.Entry<String, JsonArray> d : days.entrySet()) {
                        JsonObject day = new JsonObject();
                        day.addProperty(arr(spec, "days").get(0).getAsString(), d.getKey());
                        day.add(arr(spec, "days").get(1).getAsString(), d.getValue());
                        grouped.add(day);
                    }
                    out = grouped;
                } else {
                    out = found;
                }
                break;
            }
            case "delete":
            case "update": {
                int n = 0;
                for (JsonObject r : new ArrayList<>(list)) {
                    if (keyed(r, data, spec)) {
                        n++;
                        if (str(spec, "op").equals("delete")) {
                            list.remove(r);
                        } else {
                            for (Map.Entry<String, JsonElement> e : record(data).entrySet()) {
                                if (!e.getKey().equals("id") && !e.getKey().equals("batchId") && !e.getKey().equals("createTime")) {
                                    r.add(e.getKey(), e.getValue());
                                }
                            }
                        }
                    }
                }
                if (n == 0) {
                    return body(false, "NOT_FOUND", "记录不存在", null);
                }
                out = new JsonObject();
                break;
            }
            case "set": {
                // 用户设置：保存请求里的字段，读取时盖在默认值上
                if (list.isEmpty()) {
                    list.add(new JsonObject());
                }
                for (Map.Entry<String, JsonElement> e : record(data).entrySet()) {
                    list.get(0).add(e.getKey(), e.getValue());
                }
                out = spec.has("shape") ? null : list.get(0);
                break;
            }
            case "setting": {
                JsonObject setting = conf.getAsJsonObject("data").getAsJsonObject(action).deepCopy();
                for (JsonObject r : list) {
                    for (Map.Entry<String, JsonElement> e : r.entrySet()) {
                        setting.add(e.getKey(), e.getValue());
                    }
                }
                out = setting;
                break;
            }
            case "data":
                out = conf.getAsJsonObject("data").get(action);
                break;
            case "clear":
                if (list.isEmpty()) {
                    return body(false, "NOT_FOUND", "记录不存在", null);
                }
                list.clear();
                out = new JsonObject();
                break;
            case "group": {
                // 账号群组：建组记录加上成员
                if (list.isEmpty()) {
                    return body(false, "NOT_FOUND", "未加入群组", null);
                }
                JsonObject group = list.get(0).deepCopy();
                JsonArray members = new JsonArray();
                for (JsonObject m : records.getOrDefault(str(data, "mobile") + "/" + str(spec, "members"), new ArrayList<>())) {
                    members.add(m);
                }
                group.addProperty("isParent", "1");
                group.add("smsUserAccounts", members);
                out = group;
                break;
            }
            case "waybill": {
                String receiver = str(conf.getAsJsonObject("waybills"), str(data, "mailNo"));
                if (receiver.isEmpty()) {
                    return body(false, "NOT_FOUND", "未查到收件人手机号", null);
                }
                JsonObject found = new JsonObject();
                found.addProperty("mailNo", str(data, "mailNo"));
                found.addProperty("receiverMobile", receiver);
                out = found;
                break;
            }
            case "count":
                out = count(str(data, "mobile"), "3".equals(str(data, "sendMode")) ? "calls" : str(spec, "from"), spec);
                break;
            case "channel":
                return channel(data, list, spec);
            case "recharge": {
                // 充值只生成待支付订单，余额不变
                JsonObject order = record(data);
                order.addProperty("orderNo", "YY" + order.get("id").getAsString());
                order.addProperty("payStatus", "0");
                list.add(0, order);
                JsonObject pay = new JsonObject();
                pay.addProperty("orderStr", "orderNo=" + str(order, "orderNo") + "&status=unpaid");
                pay.addProperty("prepayid", str(order, "orderNo"));
                out = pay;
                break;
            }
            case "payResult": {
                if (list.isEmpty()) {
                    return body(false, "NOT_FOUND", "无充值订单", null);
                }
                JsonObject pay = list.get(0).deepCopy();
                return body(true, "UNPAID", "订单 " + str(pay, "orderNo") + " 未支付", pay);
            }
            default:
                return body(false, "NO_EXIST_API", "接口不存在", null);
        }
        if ("int".equals(str(spec, "shape"))) {
            out = new com.google.gson.JsonPrimitive(1);
        } else if ("string".equals(str(spec, "shape")) && out != null && out.isJsonObject()) {
            out = new com.google.gson.JsonPrimitive(str(out.getAsJsonObject(), str(spec, "field")));
        } else if ("none".equals(str(spec, "shape"))) {
            out = null;
        }
        return body(true, "0000", "成功", out);
    }

    /** sendSms: each req item is one SMS to its receiver, kept as sent (history, counts); sensitive words refuse the batch. */
    private JsonObject send(JsonObject data, List<JsonObject> list, JsonObject spec) {
        JsonArray req = arr(data, "req");
        if (req.size() == 0) {
            return body(false, "PARAM_ERROR", "没有收件人", null);
        }
        for (JsonElement item : req) {
            String content = str(item.getAsJsonObject(), "content");
            for (JsonElement word : arr(conf, "sensitiveWords")) {
                if (content.contains(word.getAsString())) {
                    return body(false, "SENSITIVE_WORDS", "短信内容含敏感词：" + word.getAsString(), null);
                }
            }
        }
        String batchId = String.valueOf(nextId++);
        for (JsonElement item : req) {
            JsonObject sms = record(item.getAsJsonObject());
            sms.addProperty("batchId", batchId);
            sms.addProperty("sendMode", firstOf(str(data, "sendType"), "1"));
            sms.addProperty("sendStatus", "2");
            sms.addProperty("status", "2");
            sms.addProperty("sendTime", str(sms, "createTime"));
            sms.addProperty("templateId", str(data, "templateId"));
            list.add(0, sms);
        }
        JsonObject out = new JsonObject();
        out.addProperty("batchId", batchId);
        out.addProperty("count", req.size());
        return body(true, "0000", "发送成功", out);
    }

    /** Counts of what is kept: SMS by status (dayMsgCount, statistics) or calls (dayCallCount). */
    private JsonElement count(String mobile, String from, JsonObject spec) {
        List<JsonObject> list = records.getOrDefault(mobile + "/" + from, new ArrayList<>());
        int total = list.size(), success = 0, fail = 0, duration = 0;
        for (JsonObject r : list) {
            String status = firstOf(str(r, "sendStatus"), str(r, "status"));
            if (status.equals("2")) {
                success++;
            } else if (status.equals("3")) {
                fail++;
            }
            duration += intOf(r, "duration");
        }
        JsonObject c = new JsonObject();
        c.addProperty("sendMode", str(spec, "sendMode"));
        switch (str(spec, "shape")) {
            case "calls":
                c.addProperty("totalCall", String.valueOf(total));
                c.addProperty("successCall", String.valueOf(success));
                c.addProperty("faillCall", String.valueOf(fail));
                c.addProperty("sendingCall", String.valueOf(total - success - fail));
                c.addProperty("callDuration", String.valueOf(duration));
                return c;
            case "total":
                c.addProperty("totalAmount", total);
                c.addProperty("successAmount", success);
                c.addProperty("failAmount", fail);
                c.addProperty("sendingAmount", total - success - fail);
                return c;
            default:
                c.addProperty("statsDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                c.addProperty("sendTotal", String.valueOf(total));
                c.addProperty("sendSuccessNum", success);
                c.addProperty("sendFailNum", String.valueOf(fail));
                c.addProperty("sendingNum", String.valueOf(total - success - fail));
                c.addProperty("replyNum", "0");
                JsonArray one = new JsonArray();
                one.add(c);
                return one;
        }
    }

    /**
     * The call channel for the receiver (getCallChannelPlus, getCallChannel, sendDirectCall, sendDoubleCall):
     * callRoutes by number prefix; a waybill alone is looked up in waybills; no number gives channel "9001".
     * sendDirectCall and sendDoubleCall keep the call (records, counts). sendDirectCall hands the caller the route's
     * account (agentDn, else the SDK mobile; userId for SilkVoice) with its password from voip.json's accounts, the
     * route's rtcId/xcnToken (CN) and sipServer (host:port of the VoIP server) as domain.
     */
    private JsonObject channel(JsonObject data, List<JsonObject> calls, JsonObject spec) {
        String receiver = firstOf(firstOf(str(data, "receiverMobile"), str(data, "receiveMobile")),
                str(conf.getAsJsonObject("waybills"), str(data, "mailNo")));
        JsonObject route = null;
        for (JsonElement e : arr(conf, "callRoutes")) {
            if (route == null && receiver.startsWith(str(e.getAsJsonObject(), "prefix"))) {
                route = e.getAsJsonObject().deepCopy();
            }
        }
        JsonObject out = route != null ? route : new JsonObject();
        if (receiver.isEmpty()) {
            out.addProperty("channel", "9001");
        }
        out.addProperty("receiverMobile", receiver);
        if (str(spec, "kind").isEmpty()) {
            return body(true, "0000", "成功", out);
        }
        if (!receiver.matches("1\\d{10}")) {
            return body(false, "MOBILE_ERROR", "被叫号码格式错误", null);
        }
        JsonObject call = record(data);
        call.addProperty("channelId", str(spec, "kind").equals("double") ? "4" : firstOf(str(data, "channel"), str(out, "channel")));
        call.addProperty("callUcid", "ucid-" + call.get("id").getAsString());
        call.addProperty("receiveMobile", receiver);
        call.addProperty("status", "1");
        calls.add(0, call);
        JsonObject info = call.deepCopy();
        // 通话账号：路由指定的（agentDn、userId、rtcId、xcnToken），缺省为 SDK 手机号；密码取自 VoIP 服务器的账号
        for (String field : new String[]{"userId", "rtcId", "xcnToken"}) {
            info.addProperty(field, str(out, field));
        }
        info.addProperty("agentDn", firstOf(str(out, "agentDn"), str(data, "mobile")));
        info.addProperty("pwd", str(sipAccounts, firstOf(str(out, "userId"), str(info, "agentDn"))));
        info.addProperty("domain", str(conf, "sipServer"));
        info.addProperty("requestId", "req-" + call.get("id").getAsString());
        info.addProperty("handfreeFlag", 0);
        return body(true, "0000", "成功", info);
    }

    // ---------------------------------------------------------------- helpers

    /** The request's own fields (not the SDK's identity fields) with an id, batchId and times. */
    private JsonObject record(JsonObject data) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!java.util.Arrays.asList(IDENTITY).contains(e.getKey())) {
                r.add(e.getKey(), e.getValue());
            }
        }
        String id = String.valueOf(nextId++);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        r.addProperty("id", id);
        if (!r.has("batchId")) {
            r.addProperty("batchId", id);
        }
        r.addProperty("createTime", now);
        r.addProperty("updateTime", now);
        return r;
    }

    /** The spec's "fields" (field → the source's field it takes) set on target: the names the answer's bean reads. */
    private static JsonObject withFields(JsonObject target, JsonObject source, JsonObject spec) {
        if (spec.has("fields")) {
            for (Map.Entry<String, JsonElement> e : spec.getAsJsonObject("fields").entrySet()) {
                target.addProperty(e.getKey(), str(source, e.getValue().getAsString()));
            }
        }
        return target;
    }

    /** list/get: the spec's "by" fields that the request fills must equal the record's. */
    private static boolean matches(JsonObject record, JsonObject data, JsonObject spec) {
        for (JsonElement by : arr(spec, "by")) {
            String want = str(data, by.getAsString());
            if (!want.isEmpty() && !want.equals(str(record, by.getAsString()))) {
                return false;
            }
        }
        return true;
    }

    /** delete/update: the request's key (spec "key", a value or a list) names the record by its spec "field". */
    private static boolean keyed(JsonObject record, JsonObject data, JsonObject spec) {
        JsonElement key = data.get(str(spec, "key"));
        String value = str(record, firstOf(str(spec, "field"), "id"));
        if (key == null || key.isJsonNull()) {
            return false;
        }
        if (key.isJsonArray()) {
            for (JsonElement k : key.getAsJsonArray()) {
                String one = k.isJsonObject() ? str(k.getAsJsonObject(), firstOf(str(spec, "subkey"), "id")) : k.getAsString();
                if (one.equals(value)) {
                    return true;
                }
            }
            return false;
        }
        return key.getAsString().equals(value);
    }

    private static JsonObject body(boolean result, String code, String remark, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("result", result);
        body.addProperty("code", code);
        body.addProperty("remark", remark);
        if (data != null) {
            body.add("data", data);
        }
        return body;
    }

    private static JsonObject plain(boolean success, String errorcode, String msg, JsonObject body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("errorcode", errorcode);
        answer.addProperty("msg", msg);
        answer.addProperty("req_time", System.currentTimeMillis());
        if (body != null) {
            answer.add("body", body);
        }
        return answer;
    }

    private static JsonArray arr(JsonObject json, String key) {
        return json != null && json.has(key) && json.get(key).isJsonArray() ? json.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject json, String key) {
        if (json == null || key == null || !json.has(key) || json.get(key).isJsonNull() || !json.get(key).isJsonPrimitive()) {
            return "";
        }
        return json.get(key).getAsString();
    }

    private static int intOf(JsonObject json, String key) {
        try {
            return Integer.parseInt(str(json, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String firstOf(String a, String b) {
        return a.isEmpty() ? b : a;
    }
}
