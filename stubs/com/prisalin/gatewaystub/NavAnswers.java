// Stands in for the navigation header's servers (com.prisalin.android.nav): the gateway actions for the employee and
// the feedback/report counts, the performance API (and its export) and the improvement-suggestion (difference) overview.
package com.prisalin.gatewaystub;

import static com.prisalin.gatewaystub.GatewayServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Answers from nav.json ({@code employees[]}: the UserInfo fields, {@code feedback[]} and {@code report[]} records with
 * {@code state} "done" or not, {@code performance} {period, score, garde}, {@code gaps[]} with {@code state}
 * "checkPass" or not), found by the request's employee code (userAccount) or phone (userToken):
 * <ul>
 * <li>gateway {@link #EMPLOYEE_INFO} (data: the employee code) and {@link #FEEDBACK_TOTAL} (data: appName, phone):
 * GatewayResponse {success, errorcode, msg, body: YdBaseDTO {code 200, data, msg}};</li>
 * <li>GET /nav/prod-api/h5api/peEvaluation/getInfoByUserId?userId=: YdBaseDTO&lt;PerformanceInfo&gt;;</li>
 * <li>GET /nav/improvementSuggestions/gap/overview, header userId: DifferenceResponse {code 0, data {total, checkPass,
 * other}, message};</li>
 * <li>GET /nav/performance/&lt;userId&gt;.csv: the user's performance as a table file (the performance page shares it).</li>
 * </ul>
 */
final class NavAnswers {
    static final String EMPLOYEE_INFO = "ydboxserver.ydappstore.remote.call.queryEmployeeInfo";
    static final String FEEDBACK_TOTAL = "lowcode.open.custom.logic.feedback.report.total";
    private static final String[] USER_FIELDS = {"realName", "empCode", "workingState", "phoneNo", "cpCode", "jobCode",
            "jobName", "cpName", "cpType"};

    private final JsonArray employees;

    NavAnswers(JsonObject data) {
        employees = data != null && data.has("employees") ? data.getAsJsonArray("employees") : new JsonArray();
    }

    JsonObject answer(String action, JsonObject req) {
        JsonElement data = req.get("data");
        if (EMPLOYEE_INFO.equals(action)) {
            String empCode = data != null && data.isJsonPrimitive() ? data.getAsString() : null;
            if (empCode == null || empCode.isEmpty()) {
                return gateway(false, "工号不能为空", null);
            }
            JsonObject employee = find("empCode", empCode);
            if (employee == null) {
                return gateway(true, null, dto(404, "员工不存在", null));
            }
            JsonObject user = new JsonObject();
            for (String key : USER_FIELDS) {
                user.add(key, employee.get(key));
            }
            return gateway(true, null, dto(200, "成功", user));
        }
        String phone = data != null && data.isJsonObject() ? str(data.getAsJsonObject(), "phone") : null;
        if (phone == null || phone.isEmpty()) {
            return gateway(false, "手机号不能为空", null);
        }
        JsonObject employee = find("phoneNo", phone);
        JsonObject counts = new JsonObject();
        counts.add("feedback", count(employee, "feedback", "done"));
        counts.add("report", count(employee, "report", "done"));
        return gateway(true, null, dto(200, "成功", counts));
    }

    NanoHTTPD.Response serve(String path, Map<String, String> params, Map<String, String> headers) {
        JsonObject out = new JsonObject();
        if (path.equals("prod-api/h5api/peEvaluation/getInfoByUserId")) {
            String userId = params.get("userId");
            if (userId == null || userId.isEmpty()) {
                out = dto(400, "userId 不能为空", null);
            } else {
                JsonObject employee = find("empCode", userId);
                out = dto(200, "成功", employee == null ? null : employee.get("performance"));
            }
        } else if (path.equals("improvementSuggestions/gap/overview")) {
            String userId = headers.get("userid");
            if (userId == null || userId.isEmpty()) {
                out.addProperty("code", 1);
                out.addProperty("message", "userId 不能为空");
            } else {
                JsonObject gaps = count(find("empCode", userId), "gaps", "checkPass");
                JsonObject d = new JsonObject();
                d.add("total", gaps.get("requireNum"));
                d.add("checkPass", gaps.get("doneNum"));
                d.add("other", gaps.get("untreatedNum"));
                out.addProperty("code", 0);
                out.add("data", d);
                out.addProperty("message", "成功");
            }
        } else if (path.startsWith("performance/") && path.endsWith(".csv")) {
            JsonObject employee = find("empCode", path.substring("performance/".length(), path.length() - 4));
            if (employee == null || !employee.has("performance")) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "无绩效数据");
            }
            JsonObject p = employee.getAsJsonObject("performance");
            String csv = "工号,姓名,周期,得分,评分说明\n" + String.join(",", str(employee, "empCode"),
                    str(employee, "realName"), "\"" + str(p, "period") + "\"", str(p, "score"), str(p, "garde")) + "\n";
            byte[] bytes = csv.getBytes(StandardCharsets.UTF_8);
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/csv",
                    new java.io.ByteArrayInputStream(bytes), bytes.length);
        } else {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "not found");
        }
        System.out.println("gateway: /nav/" + path + " -> " + str(out, "code"));
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8",
                out.toString());
    }

    private JsonObject find(String key, String value) {
        for (JsonElement e : employees) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Count {requireNum, doneNum, untreatedNum} of the employee's records: all, those in state done, the rest. */
    private static JsonObject count(JsonObject employee, String list, String done) {
        int all = 0, finished = 0;
        if (employee != null && employee.has(list)) {
            for (JsonElement e : employee.getAsJsonArray(list)) {
                all++;
                if (done.equals(str(e.getAsJsonObject(), "state"))) {
                    finished++;
                }
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("requireNum", String.valueOf(all));
        c.addProperty("doneNum", String.valueOf(finished));
        c.addProperty("untreatedNum", String.valueOf(all - finished));
        return c;
    }

    private static JsonObject dto(int code, String msg, JsonElement data) {
        JsonObject dto = new JsonObject();
        dto.addProperty("code", code);
        dto.addProperty("msg", msg);
        dto.add("data", data);
        return dto;
    }

    private static JsonObject gateway(boolean success, String msg, JsonObject body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        if (!success) {
            answer.addProperty("errorcode", "PARAM_ERROR");
            answer.addProperty("msg", msg);
        }
        if (body != null) {
            answer.add("body", body);
        }
        return answer;
    }
}
