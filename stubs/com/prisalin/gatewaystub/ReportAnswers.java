// Stands in for the report (BI) services behind the gateway: theme configs, the org area tree, the report files of a
// theme per date and area, and the video-monitoring lists of theme T322 (data: reportbi.json).
package com.prisalin.gatewaystub;

import static com.prisalin.gatewaystub.GatewayServer.isEmpty;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import fi.iki.elonen.NanoHTTPD;

/**
 * The answers GatewayServer hands over for its logged-in user:
 * <ul>
 * <li>target.queryTargetlist {themeCode}: the theme's targets (date modes d/w/m/y as how many periods back the newest
 * one lies, custom "key=label" pairs, orgType, remindType, nasFrom, timeType). A target with lagDays gets maxDate, the
 * newest day with data (today - lagDays), written in the form of its first date mode. Themes not in the file: null.</li>
 * <li>data.cascadeList {themeCode, level}: the area tree cut to level levels.</li>
 * <li>reportBi.data.newWpsFile / excelFiles.data.downloadUrl (LanpaiReq): the address of the report of the theme's
 * target for dateType/rptDate (d yyyyMMdd, w yyyyWW, m yyyyMM, y yyyy, custom a custom key) and the deepest area the
 * request names (areaId, provId, cityId, fbId, provCd, cityCd); none for a period after maxDate. The report is
 * served by GET /report/... to the token it was handed to: a table of the area's parts with the figures of their
 * leaf areas summed.</li>
 * <li>t322.data.region {targetCode}, .position {targetCode, region}, .list {targetCode, region, position,
 * monitorName}: the monitors of reportbi.json, the list with their stream addresses on this server.</li>
 * </ul>
 */
final class ReportAnswers {
    private static final Map<String, String> PERIODS = Map.of("d", "日", "w", "周", "m", "月", "y", "年", "custom", "自定义");
    private final GatewayServer gateway;
    private JsonObject themes = new JsonObject();
    private JsonArray areas = new JsonArray();
    private JsonArray monitors = new JsonArray();
    // 已发出的报表地址（路径 → 用户令牌）
    private final Map<String, String> issued = new HashMap<>();

    ReportAnswers(GatewayServer gateway) {
        this.gateway = gateway;
    }

    void load(JsonObject file) {
        themes = file != null && file.has("themes") ? file.getAsJsonObject("themes") : new JsonObject();
        areas = file != null && file.has("areas") ? file.getAsJsonArray("areas") : new JsonArray();
        monitors = file != null && file.has("monitors") ? file.getAsJsonArray("monitors") : new JsonArray();
        issued.clear();
    }

    /** The answer to one of the actions above, or null when it is not one of them (or names no theme here). */
    JsonObject answer(String action, JsonObject data, String userToken, String baseUrl) {
        JsonObject theme = themes.has(str(data, "themeCode")) ? themes.getAsJsonObject(str(data, "themeCode")) : null;
        switch (action) {
            case "ydCommanderReport.v1.target.queryTargetlist":
                return theme == null ? null : gateway.bodyAnswer("SUCCESS", "成功", targets(theme));
            case "ydCommanderReport.v1.data.cascadeList":
                if (theme == null) {
                    return gateway.bodyAnswer("FAIL", "主题不存在", null);
                }
                String level = str(data, "level");
                return gateway.bodyAnswer("SUCCESS", "成功", cut(areas, level == null ? 5 : Integer.parseInt(level)));
            case "ydCommanderReport.v1.reportBi.data.newWpsFile":
            case "ydCommanderReport.v1.excelFiles.data.downloadUrl": {
                if (theme == null) {
                    return gateway.bodyAnswer("FAIL", "主题不存在", null);
                }
                boolean bare = action.contains("excelFiles");
                String url;
                try {
                    url = report(str(data, "themeCode"), theme, data, userToken, baseUrl);
                } catch (IllegalArgumentException e) {
                    return gateway.bodyAnswer("FAIL", e.getMessage(), null);
                }
                if (url == null && bare) {
                    return gateway.bodyAnswer("FAIL", "文件不存在", null);
                }
                JsonObject file = new JsonObject();
                file.addProperty("downloadUrl", url == null ? "" : url);
                return gateway.bodyAnswer("SUCCESS", "成功", bare ? new JsonPrimitive(url) : file);
            }
            case "ydCommanderReport.v1.t322.data.region":
            case "ydCommanderReport.v1.t322.data.position":
            case "ydCommanderReport.v1.t322.data.list":
                return gateway.bodyAnswer("SUCCESS", "成功", monitorAnswer(action.substring(action.lastIndexOf('.') + 1), data, baseUrl));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- themes

    private JsonArray targets(JsonObject theme) {
        JsonArray list = theme.getAsJsonArray("targets").deepCopy();
        for (JsonElement e : list) {
            JsonObject target = e.getAsJsonObject();
            if (target.has("lagDays")) {
                String mode = target.has("d") ? "d" : target.has("w") ? "w" : target.has("m") ? "m" : "y";
                target.addProperty("maxDate", format(mode, newest(target)));
                target.remove("lagDays");
            }
        }
        return list;
    }

    private static Calendar newest(JsonObject target) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -target.get("lagDays").getAsInt());
        return day;
    }

    /** A day in the form of a date mode; weeks start on Monday, week 1 is the first whole week (as the app counts). */
    private static String format(String mode, Calendar day) {
        Calendar week = weekCalendar();
        week.setTime(day.getTime());
        switch (mode) {
            case "w":
                return String.format("%04d%02d", week.getWeekYear(), week.get(Calendar.WEEK_OF_YEAR));
            case "m":
                return new SimpleDateFormat("yyyyMM").format(day.getTime());
            case "y":
                return new SimpleDateFormat("yyyy").format(day.getTime());
            default:
                return new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        }
    }

    private static Calendar weekCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        return calendar;
    }

    // ---------------------------------------------------------------- areas

    /** The tree down to level levels (the nodes' own fields, no figures). */
    private static JsonArray cut(JsonArray nodes, int level) {
        JsonArray copy = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject().deepCopy();
            node.remove("values");
            node.remove("children");
            if (level > 1 && e.getAsJsonObject().has("children")) {
                node.add("children", cut(e.getAsJsonObject().getAsJsonArray("children"), level - 1));
            }
            copy.add(node);
        }
        return copy;
    }

    /** The node with this code and its depth (1 = top), searched below nodes; null when none. */
    private static Object[] find(JsonArray nodes, String code, int depth) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            if (code.equals(str(node, "code"))) {
                return new Object[]{node, depth};
            }
            Object[] below = node.has("children") ? find(node.getAsJsonArray("children"), code, depth + 1) : null;
            if (below != null) {
                return below;
            }
        }
        return null;
    }

    /** The figures of a node: its own, or the sums of its leaves'. */
    private static long[] sum(JsonObject node, int columns) {
        long[] total = new long[columns];
        if (node.has("values")) {
            for (int i = 0; i < columns; i++) {
                total[i] = node.getAsJsonArray("values").get(i).getAsLong();
            }
        }
        for (JsonElement child : node.has("children") ? node.getAsJsonArray("children") : new JsonArray()) {
            long[] part = sum(child.getAsJsonObject(), columns);
            for (int i = 0; i < columns; i++) {
                total[i] += part[i];
            }
        }
        return total;
    }

    // ---------------------------------------------------------------- report files

    /** The report's address on this server, or null when the period lies after the target's newest data. */
    private String report(String themeCode, JsonObject theme, JsonObject req, String userToken, String baseUrl) {
        JsonObject target = null;
        for (JsonElement e : theme.getAsJsonArray("targets")) {
            String code = str(req, "targetCode");
            if (code == null || code.equals(str(e.getAsJsonObject(), "targetCode"))) {
                target = e.getAsJsonObject();
                break;
            }
        }
        if (target == null) {
            throw new IllegalArgumentException("指标不存在");
        }
        String mode = str(req, "dateType") == null ? "d" : str(req, "dateType");
        if (!target.has(mode) || str(target, mode).isEmpty()) {
            throw new IllegalArgumentException("该主题不支持此日期类型");
        }
        String period = str(req, "rptDate") != null ? str(req, "rptDate") : str(req, "custom");
        if (period == null) {
            throw new IllegalArgumentException("报表日期不能为空");
        }
        if (mode.equals("custom")) {
            if (!("," + str(target, "custom")).contains("," + period + "=")) {
                throw new IllegalArgumentException("报表日期不存在");
            }
        } else if (target.has("lagDays") && start(mode, period).after(newest(target))) {
            return null;
        }
        String area = "ALL";
        int depth = 0;
        for (String key : new String[]{"areaId", "provId", "cityId", "fbId", "provCd", "cityCd"}) {
            String code = str(req, key);
            if (code == null || code.equals("-")) {
                continue;
            }
            Object[] found = find(areas, code, 1);
            if (found == null) {
                throw new IllegalArgumentException("地区不存在");
            }
            if ((int) found[1] > depth) {
                depth = (int) found[1];
                area = code;
            }
        }
        String path = "report/" + mode + period + "/" + themeCode + "_" + str(target, "targetCode") + "_" + area + ".txt";
        issued.put(path, userToken);
        return baseUrl + path;
    }

    /** The first day of a period; a date it cannot read is refused. */
    private static Calendar start(String mode, String period) {
        try {
            Calendar day = weekCalendar();
            switch (mode) {
                case "w":
                    day.clear();
                    day.set(Calendar.YEAR, Integer.parseInt(period.substring(0, 4)));
                    day.set(Calendar.WEEK_OF_YEAR, Integer.parseInt(period.substring(4)));
                    day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    return day;
                case "m":
                    day.setTime(new SimpleDateFormat("yyyyMM").parse(period));
                    return day;
                case "y":
                    day.setTime(new SimpleDateFormat("yyyy").parse(period));
                    return day;
                default:
                    day.setTime(new SimpleDateFormat("yyyyMMdd").parse(period));
                    return day;
            }
        } catch (ParseException | RuntimeException e) {
            throw new IllegalArgumentException("报表日期格式错误");
        }
    }

    /**
     * GET /report/&lt;mode&gt;&lt;period&gt;/&lt;theme&gt;_&lt;target&gt;_&lt;area&gt;.txt?token=: the report as text, for the token it
     * was handed to.
     */
    NanoHTTPD.Response file(String path, String token) {
        if (token == null || !token.equals(issued.get(path))) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
        }
        String[] name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4).split("_");
        JsonObject theme = themes.getAsJsonObject(name[0]);
        JsonArray columns = theme.getAsJsonArray("columns");
        JsonArray parts = areas;
        String areaName = "全网";
        if (!name[2].equals("ALL")) {
            JsonObject node = (JsonObject) find(areas, name[2], 1)[0];
            areaName = str(node, "name");
            parts = node.has("children") ? node.getAsJsonArray("children") : new JsonArray();
            if (parts.size() == 0) {
                parts = new JsonArray();
                parts.add(node);
            }
        }
        StringBuilder text = new StringBuilder(str(theme, "themeName")).append('\n');
        String period = path.substring("report/".length(), path.indexOf('/', "report/".length()));
        int digits = period.startsWith("custom") ? "custom".length() : 1;
        text.append("日期: ").append(period.substring(digits)).append(" (").append(PERIODS.get(period.substring(0, digits)))
                .append(")\n");
        text.append("地区: ").append(areaName).append("\n\n地区");
        for (JsonElement column : columns) {
            text.append('\t').append(column.getAsString());
        }
        long[] total = new long[columns.size()];
        for (JsonElement e : parts) {
            if ("-".equals(str(e.getAsJsonObject(), "code"))) {
                continue;
            }
            long[] figures = sum(e.getAsJsonObject(), columns.size());
            text.append('\n').append(str(e.getAsJsonObject(), "name"));
            for (int i = 0; i < figures.length; i++) {
                text.append('\t').append(figures[i]);
                total[i] += figures[i];
            }
        }
        text.append("\n合计");
        for (long figure : total) {
            text.append('\t').append(figure);
        }
        byte[] bytes = text.append('\n').toString().getBytes(StandardCharsets.UTF_8);
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/plain; charset=utf-8",
                new java.io.ByteArrayInputStream(bytes), bytes.length);
    }

    // ---------------------------------------------------------------- video monitoring

    private JsonArray monitorAnswer(String what, JsonObject req, String baseUrl) {
        Set<String> seen = new LinkedHashSet<>();
        JsonArray list = new JsonArray();
        for (JsonElement e : monitors) {
            JsonObject monitor = e.getAsJsonObject();
            if (!str(monitor, "targetCode").equals(str(req, "targetCode"))
                    || !what.equals("region") && !str(monitor, "region").equals(str(req, "region"))
                    || what.equals("list") && !isEmpty(str(req, "position")) && !str(monitor, "position").equals(str(req, "position"))
                    || what.equals("list") && !isEmpty(str(req, "monitorName")) && !str(monitor, "monitorName").contains(str(req, "monitorName"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            if (what.equals("list")) {
                item.addProperty("monitorName", str(monitor, "monitorName"));
                item.addProperty("url", baseUrl + "files/" + str(monitor, "stream"));
            } else if (seen.add(str(monitor, what))) {
                item.addProperty(what, str(monitor, what));
            } else {
                continue;
            }
            list.add(item);
        }
        return list;
    }

    /** Gson's getAsString: a primitive's text, and also the element of a one-element array. */
    private static String str(JsonObject json, String key) {
        JsonElement e = json == null ? null : json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
