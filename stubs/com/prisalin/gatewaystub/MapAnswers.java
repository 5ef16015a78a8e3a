// Stands in for the two maps' servers behind the gateway: the operations map's actions ydCommanderMap.v1.map.*
// (com.prisalin.guan.MapActivity, posted to http_server_url) and the potential-customer map's actions
// gxtScrmJava.crmslshopqk.* (com.prisalin.potentialmap, posted to ZkManager's API address). It answers from the
// request and the points and shops of maps.json.
package com.prisalin.gatewaystub;

import static com.prisalin.gatewaystub.GatewayServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * maps.json: {@code operations} holds the operations map's points by category (CAR, TRANSFER, ORG, MARKET, EMPLOYEE),
 * each with the coordinate fields the map receives (id, license_no, longitude, latitude, destination "lng:lat"),
 * its {@code info} (the counts of the category's own query) and {@code detail} (queryDetailByCode); a car's
 * {@code route} is its track. {@code potential} holds {@code roles} (role → default centre and zoom) and
 * {@code shops}: customers (type 0) and outlets (type 1) with the MarkerBean fields plus the role that sees them,
 * their region and what the filters read (category, settlementMethod, qhType, gjStatus, sales shopXl, weight, price).
 */
final class MapAnswers {

    /** radius_type / detail_type → category, as MapActivity numbers them. */
    private static final String[] CATEGORIES = {"CAR", "TRANSFER", "ORG", "MARKET", "EMPLOYEE"};
    private static final String[] COORDINATE = {"id", "license_no", "longitude", "latitude", "destination"};
    /** Below this zoom the potential map shows regions with their customer counts, from it single shops. */
    private static final int SHOP_ZOOM = 13;
    /** A shop picked from the search opens its preview at this zoom. */
    private static final int PREVIEW_ZOOM = 15;

    private final JsonObject operations;
    private final JsonObject potential;

    MapAnswers(JsonObject file) {
        operations = file != null && file.has("operations") ? file.getAsJsonObject("operations") : new JsonObject();
        potential = file != null && file.has("potential") ? file.getAsJsonObject("potential") : new JsonObject();
    }

    /**
     * The data of an operations map action (the gateway wraps it); null when the code asked for is unknown.
     */
    JsonElement operations(String action, JsonObject data) {
        switch (action) {
            case "ydCommanderMap.v1.map.queryDataByType": {
                // 视野内（中心点 distance 米以内）该类型的点，最多 sample_size 个
                String category = category(str(data, "radius_type"));
                JsonArray inView = new JsonArray();
                for (JsonElement e : points(category)) {
                    JsonObject point = e.getAsJsonObject();
                    if (inView.size() < num(data, "sample_size", 1000) && distance(num(data, "latitude", 0),
                            num(data, "longitude", 0), num(point, "latitude", 0), num(point, "longitude", 0)) <= num(data, "distance", 0)) {
                        JsonObject coordinate = new JsonObject();
                        for (String key : COORDINATE) {
                            if (point.has(key)) {
                                coordinate.add(key, point.get(key));
                            }
                        }
                        inView.add(coordinate);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add(category, inView);
                return answer;
            }
            case "ydCommanderMap.v1.map.queryDetailByCode":
                return list(find(category(str(data, "detail_type")), str(data, "code")), "detail");
            case "ydCommanderMap.v1.map.queryEmployeeInfoByCode":
                return list(find("EMPLOYEE", str(data, "postman_id")), "info");
            case "ydCommanderMap.v1.map.queryTransferInfoByCode":
                return member(find("TRANSFER", str(data, "fbCd")), "info");
            case "ydCommanderMap.v1.map.queryOrgInfoByCode":
                return member(find("ORG", str(data, "orgCd")), "info");
            case "ydCommanderMap.v1.map.queryMarketInfoByCode":
                return list(find("MARKET", str(data, "mrkt_id")), "info");
            case "ydCommanderMap.v1.map.queryCarRouteByChr":
                // 电子路单号对应车辆的轨迹
                for (JsonElement e : points("CAR")) {
                    JsonObject detail = member(e.getAsJsonObject(), "detail");
                    if (detail != null && String.valueOf(str(data, "vchr_cd")).equals(str(detail, "vchr"))
                            && e.getAsJsonObject().has("route")) {
                        return e.getAsJsonObject().get("route");
                    }
                }
                return new JsonArray();
            default:
                return null;
        }
    }

    /**
     * The whole answer of a potential map action, in that server's envelope: success, msg, errorcode and body
     * {errorcode (0 = done), msg, data}.
     */
    JsonObject potential(String action, JsonObject data) {
        String role = str(data, "role");
        JsonArray shops = potential.has("shops") ? potential.getAsJsonArray("shops") : new JsonArray();
        switch (action) {
            case "gxtScrmJava.crmslshopqk.location.query.by.role": {
                JsonObject roles = potential.has("roles") ? potential.getAsJsonObject("roles") : new JsonObject();
                JsonObject point = role != null && roles.has(role) ? roles.getAsJsonObject(role) : null;
                return envelope(point == null ? 1 : 0, point == null ? "没有该角色的默认位置" : "成功", point);
            }
            case "gxtScrmJava.crmslshopqk.query.by.CustOrWdName": {
                // 客户或网点名称包含所输入的文字
                String name = str(data, "shopName");
                JsonArray found = new JsonArray();
                for (JsonElement e : shops) {
                    JsonObject shop = e.getAsJsonObject().deepCopy();
                    if (name != null && !name.isEmpty() && String.valueOf(role).equals(str(shop, "role"))
                            && String.valueOf(str(shop, "shopName")).contains(name)) {
                        shop.addProperty("proportion", PREVIEW_ZOOM);
                        found.add(shop);
                    }
                }
                return envelope(0, "成功", found);
            }
            default: {
                // qkmapUat：视野内（中心点 radius 米以内）的点，按缩放级别给出门店或区域客户数
                int zoom = (int) num(data, "proportion", SHOP_ZOOM);
                JsonArray inView = new JsonArray();
                JsonObject regions = new JsonObject();
                for (JsonElement e : shops) {
                    JsonObject shop = e.getAsJsonObject().deepCopy();
                    double lat = num(shop, "latitude", 0), lng = num(shop, "longitude", 0);
                    if (!String.valueOf(role).equals(str(shop, "role"))
                            || distance(num(data, "latitude", 0), num(data, "longitude", 0), lat, lng) > num(data, "radius", 0)
                            || num(shop, "type", 0) == 0 && !passes(shop, data)) {
                        continue;
                    }
                    shop.addProperty("proportion", zoom);
                    shop.addProperty("distance", Math.round(distance(num(data, "userLatitude", lat),
                            num(data, "userLongitude", lng), lat, lng)));
                    if (zoom >= SHOP_ZOOM) {
                        inView.add(shop);
                    } else if (num(shop, "type", 0) == 0) {
                        // 区域：所含客户的数量，位置取其平均
                        String region = str(shop, "region");
                        JsonObject count = regions.has(region) ? regions.getAsJsonObject(region) : new JsonObject();
                        int total = (int) num(count, "total", 0);
                        count.addProperty("shopName", region);
                        count.addProperty("latitude", (num(count, "latitude", 0) * total + lat) / (total + 1));
                        count.addProperty("longitude", (num(count, "longitude", 0) * total + lng) / (total + 1));
                        count.addProperty("total", total + 1);
                        count.addProperty("proportion", zoom);
                        regions.add(region, count);
                    }
                }
                for (String region : regions.keySet()) {
                    inView.add(regions.get(region));
                }
                return envelope(0, "成功", inView);
            }
        }
    }

    /** A customer against the request's filters; a filter the request leaves out lets every shop pass. */
    private static boolean passes(JsonObject shop, JsonObject filter) {
        for (String[] same : new String[][]{{"qkStatus", "gjStatus"}, {"shopType", "category"},
                {"settlementMethod", "settlementMethod"}, {"qhType", "qhType"}}) {
            if (filter.has(same[0]) && !String.valueOf(str(filter, same[0])).equals(str(shop, same[1]))) {
                return false;
            }
        }
        for (String[] range : new String[][]{{"shopXlBeg", "shopXlEnd", "shopXl"},
                {"counterBalanceBeg", "counterBalanceEnd", "weight"}, {"priceDBeg", "priceDEnd", "price"}}) {
            double value = num(shop, range[2], 0);
            if (value < num(filter, range[0], value) || value > num(filter, range[1], value)) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject envelope(int errorcode, String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("errorcode", errorcode);
        body.addProperty("msg", msg);
        body.add("data", data);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("errorcode", "0");
        answer.addProperty("msg", msg);
        answer.addProperty("resTime", System.currentTimeMillis());
        answer.add("body", body);
        return answer;
    }

    private JsonArray points(String category) {
        return operations.has(category) ? operations.getAsJsonArray(category) : new JsonArray();
    }

    /** The point of the category whose plate, id or id without the "MD" of outlets is the code. */
    private JsonObject find(String category, String code) {
        for (JsonElement e : points(category)) {
            JsonObject point = e.getAsJsonObject();
            String id = String.valueOf(str(point, "id"));
            if (code != null && (code.equals(str(point, "license_no")) || code.equals(id) || code.equals(id.replace("MD", "")))) {
                return point;
            }
        }
        return null;
    }

    private static JsonObject member(JsonObject json, String key) {
        return json != null && json.has(key) && json.get(key).isJsonObject() ? json.getAsJsonObject(key) : null;
    }

    /** The point's entry as a list of one, or an empty list. */
    private static JsonArray list(JsonObject point, String key) {
        JsonArray list = new JsonArray();
        JsonObject entry = member(point, key);
        if (entry != null) {
            list.add(entry);
        }
        return list;
    }

    private static String category(String type) {
        try {
            return CATEGORIES[Integer.parseInt(type)];
        } catch (RuntimeException e) {
            return CATEGORIES[0];
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static double num(JsonObject json, String key, double def) {
        try {
            String value = str(json, key);
            return value == null || value.trim().isEmpty() ? def : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
