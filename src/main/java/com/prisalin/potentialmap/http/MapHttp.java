/*
 * Builds JSON request envelopes for the map's shop-marker and default-location queries, sends them
 * through the shared ZkHttp instance, and turns replies into beans. Each query method fills a data
 * object, calls sendRequest with an action name, and gives it a JSON handler that parses the
 * unwrapped data into a MarkerBean list or a DefaultPoint. sendRequest wraps the data with action,
 * version, appid and timestamp, posts it through postJson, and unwraps a MapResponse. It rejects
 * any reply whose success flag, body, data or errorcode signals a problem. buildRequest copies
 * screen filters and coordinates into the QkRequest that queryMarkers sends.
 */
package com.prisalin.potentialmap.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.prisalin.potentialmap.ZkManager;
import com.prisalin.potentialmap.bean.DefaultPoint;
import com.prisalin.potentialmap.bean.MapResponse;
import com.prisalin.potentialmap.bean.MarkerBean;
import com.prisalin.potentialmap.bean.QkRequest;
import com.prisalin.potentialmap.bean.ScreenBean;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class MapHttp {
    /**
     * Callback pair used by every query; failure codes arrive as strings, "-1" for problems found
     * after the HTTP exchange completed and the transport's int code, such as "0", otherwise.
     */
    public interface MapHttpHandler<T> {
        void onSuccess(T response);
        void onFailure(String failureCode, String msg);
    }

    /**
     * Passes cancelPreRequest true, so this search and queryMarkers share ZkHttp's single tracked
     * call: starting either one cancels whichever of them is still in flight.
     */
    public void queryMarkersByShopName(String role, String name,MapHttpHandler<List<MarkerBean>> handler) {
        JSONObject body = new JSONObject();
        body.put("role", role);
        body.put("shopName", name);
        sendRequest(ZkManager.getInstance().getApiUrl(),"gxtScrmJava.crmslshopqk.query.by.CustOrWdName", body, null,true, new MapHttpHandler<JSON>() {
            @Override
            public void onSuccess(JSON response) {
                List<MarkerBean> beans;
                try {
                    // The data must be a JSON array whose items fit MarkerBean; an object or
                    // malformed item throws and is reported as "-1" with the exception message.
                    beans = JSON.parseArray(response.toJSONString(), MarkerBean.class);
                    handler.onSuccess(beans);
                } catch (Exception e) {
                    handler.onFailure("-1", e.getMessage());
                }
            }

            @Override
            public void onFailure(String failureCode, String msg) {
                handler.onFailure(failureCode, msg);
            }
        });
    }

    public void queryMarkers(QkRequest body, MapHttpHandler<List<MarkerBean>> handler) {
        // Round-trips the bean through JSON to get a mutable JSONObject, so the sentinel filters
        // below can be deleted before sending.
        JSONObject jsonObject = JSON.parseObject(JSON.toJSON(body).toString());
        // A value of -1 (or "-1", or an empty or null qhType) means no filter, and removing the
        // key means the server gets no such criterion; for example, a category of -1 becomes
        // shopType "-1" in buildRequest and is dropped here.
        if (body.getSettlementMethod() == -1) {
            jsonObject.remove("settlementMethod");
        }
        if (body.getQkStatus() == -1) {
            jsonObject.remove("qkStatus");
        }
        if ("-1".equals(body.getShopType())) {
            jsonObject.remove("shopType");
        }
        if(TextUtils.isEmpty(body.getQhType())){
            jsonObject.remove("qhType");
        }

        // An empty object adds nothing beyond postJson's default headers.
        JSONObject headers = new JSONObject();

        sendRequest(ZkManager.getInstance().getApiUrl(),"gxtScrmJava.crmslshopqk.qkmapUat", jsonObject, headers,true, new MapHttpHandler<JSON>() {
            @Override
            public void onSuccess(JSON response) {
                List<MarkerBean> beans;
                try {
                    beans = JSON.parseArray(response.toJSONString(), MarkerBean.class);
                    handler.onSuccess(beans);
                } catch (Exception e) {
                    handler.onFailure("-1", e.getMessage());
                }
            }

            @Override
            public void onFailure(String failureCode, String msg) {
                handler.onFailure(failureCode, msg);
            }
        });
    }

    public void queryLocationByRole(String role, MapHttpHandler<DefaultPoint> handler) {
        JSONObject data = new JSONObject();
        data.put("role", role);

        // Passes false, so the location lookup neither cancels nor can be cancelled by a marker
        // query.
        sendRequest(ZkManager.getInstance().getApiUrl(),"gxtScrmJava.crmslshopqk.location.query.by.role", data, null,false, new MapHttpHandler<JSON>() {
            @Override
            public void onSuccess(JSON response) {
                DefaultPoint point;
                try {
                    // Serializes the data back to text and parses it as one object; an array reply
                    // fails here and is reported as "-1".
                    point = JSON.parseObject(JSON.toJSONString(response), DefaultPoint.class);
                    handler.onSuccess(point);
                } catch (Exception e) {
                    handler.onFailure("-1", e.getMessage());
                }
            }

            @Override
            public void onFailure(String failureCode, String msg) {
                handler.onFailure(failureCode, msg);
            }
        });
    }

    /**
     * The caller's data object is changed: its "sign" key is overwritten before it is nested under
     * "data" in the envelope.
     */
    public final void sendRequest(String url,String action, JSONObject data, JSONObject headers,boolean cancelPreRequest, MapHttpHandler<JSON> handler) {
        JSONObject param = new JSONObject();
        param.put("action", action);
        param.put("version", "V1.0");
        param.put("appid", ZkManager.getInstance().getAppKey());
        // Request time in epoch milliseconds.
        param.put("req_time", new Date().getTime());

        String encryptBASE64 = "SIGN_PLACEHOLDER";
        data.put("sign", encryptBASE64);
        param.put("data", data);

        // Logs the entire envelope, including every data field.
        Log.i("zk--", "请求参数   : " + JSONObject.toJSONString(param));
        postJson(url,param.toJSONString(), headers,cancelPreRequest, new ZkHttp.HttpHandler() {
            @Override
            public void onSuccess(String responseString, int code, String msg, Map<String, List<String>> headers) {
                try {
                    // The order matters: the success flag and body are checked first so the body
                    // getters below cannot dereference null. Missing data, then a nonzero
                    // errorcode, each fail with the body's message. Any parse exception, for
                    // example from a non-JSON reply, becomes "-1".
                    MapResponse baseResponse = JSON.parseObject(responseString, MapResponse.class);
                    if (!baseResponse.isSuccess() || baseResponse.getBody() == null) {
                        handler.onFailure("-1", baseResponse.getMsg());
                        return;
                    }
                    if (baseResponse.getBody().getData() == null) {
                        handler.onFailure("-1", baseResponse.getBody().getMsg());
                        return;
                    }
                    if(baseResponse.getBody().getErrorcode()!=0){
                        handler.onFailure("-1", baseResponse.getBody().getMsg());
                        return;
                    }
                    JSON jsonData = baseResponse.getBody().getData();
                    handler.onSuccess(jsonData);
                } catch (Exception e) {
                    handler.onFailure("-1", e.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The transport's int code is forwarded as a string, so a network error with code
                // 0 arrives as "0".
                Log.i("zk--", "请求失败   errorCode: " + errorCode + "  errorMsg:" + msg);
                handler.onFailure(errorCode + "", msg);
            }
        });
    }

    /**
     * Starts from default charset and content-type headers; putAll lets caller headers replace
     * entries with the same key. Exceptions thrown while building or enqueuing are only printed,
     * and the handler is not called.
     */
    public void postJson(String url,String body, JSONObject headerJo,boolean cancelPreRequest, ZkHttp.HttpHandler handler) {
        try {
            JSONObject header = new JSONObject();
            header.put("charset", "charset=utf-8");
            header.put("content-type", "application/json");
            if (headerJo != null) {
                header.putAll(headerJo);
            }
            ZkHttp.getInstance().post(url, body, header,cancelPreRequest, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * screen must be non-null. Coordinates are stored as strings and radius as given.
     */
    public QkRequest buildRequest(ScreenBean screen, String proportion, String role, int qkStatus, String longitude, String latitude, int radius,LatLng userLatLng) {
        QkRequest bean = new QkRequest();
        bean.setRole(role);
        bean.setProportion(proportion);

        bean.setShopXlBeg(screen.getShopXlBeg());
        bean.setShopXlEnd(screen.getShopXlEnd());

        bean.setSettlementMethod(screen.getSettlementMethod());
        bean.setCounterBalanceBeg(screen.getCounterBalanceBeg());
        bean.setCounterBalanceEnd(screen.getCounterBalanceEnd());

        bean.setQkStatus(qkStatus);

        bean.setLongitude("" + longitude);
        bean.setLatitude("" + latitude);

        // Without a user position, the user coordinates fall back to the query's own longitude and
        // latitude.
        if(userLatLng!=null){
            bean.setUserLatitude(""+userLatLng.latitude);
            bean.setUserLongitude(""+userLatLng.longitude);
        }else{
            bean.setUserLatitude("" + latitude);
            bean.setUserLongitude("" + longitude);
        }
        bean.setRadius(radius);

        bean.setPriceDBeg(screen.getPriceDBeg());
        bean.setPriceDEnd(screen.getPriceDEnd());

        // Category and pickup method become strings; queryMarkers later drops shopType when this
        // yields "-1".
        bean.setShopType("" + screen.getCategory());
        bean.setQhType("" + screen.getPickUpMethod());

        return bean;
    }
}
