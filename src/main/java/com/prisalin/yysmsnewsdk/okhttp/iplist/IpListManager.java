/*
 * Fetches IP lists from a resolver over HTTP, ranks IP strings by ping latency and saves the
 * results to preferences. The fetch methods issue a blocking GET and return the raw body. The ping
 * methods take a JSON array of IP strings, ping each one once through a shell process, parse the
 * reply time and order the addresses in a TreeMap keyed by latency. Both ping methods store the
 * fastest entry and the ordered list; they differ only in preference keys and logging.
 */
package com.prisalin.yysmsnewsdk.okhttp.iplist;

import android.util.Log;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.prisalin.yyonekey.utils.ListUtils;
import com.prisalin.yysmsnewsdk.utils.SPController;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Instrumented
public class IpListManager {
    private static IpListManager instance;
    private final OkHttpClient client;

    private IpListManager() {
        client = OkHttp3Instrumentation.init();
    }

    /**
     * Creates the instance on the first call, with no locking.
     */
    public static IpListManager getInstance() {
        if (instance == null) {
            instance = new IpListManager();
        }
        return instance;
    }

    /**
     * Returns the text after the last '=' in the second-to-last space-separated token: for
     * example, '... ttl=64 time=12.3 ms' gives 12.3. Returns '' for null or empty input, or when
     * StringUtils.isAllNotEmpty rejects the pieces, such as an empty token from a double space.
     * Single-token input throws ArrayIndexOutOfBoundsException, which the ping loop catches.
     */
    private String getPingResponseTime(String content) {
        if (content == null || "".equals(content)) {
            return "";
        }
        String[] fields = content.split(" ");

        if (!StringUtils.isAllNotEmpty(fields)) {
            return "";
        }
        String[] keyValue = fields[fields.length - 2].split("=");

        if (!StringUtils.isAllNotEmpty(keyValue)) {
            return "";
        }

        return keyValue[keyValue.length - 1];
    }

    /**
     * Blocks the calling thread. Returns the body text for any HTTP status, and returns null only
     * when the call throws IOException.
     */
    public String getIpList() {
        Request request = new Request.Builder()
                .url("http://resolver.example:13785/d?host=app.example")
                .build();
        try {
            Response response = OkHttp3Instrumentation.newCall(client, request).execute();
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as getIpList, but asks the resolver for a different host.
     */
    public String getNewIpList() {
        Request request = new Request.Builder()
                .url("http://resolver.example:13785/d?host=api.example")
                .build();
        try {
            Response response = OkHttp3Instrumentation.newCall(client, request).execute();
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns without writing anything when json is empty. Ranked results go to the newSingle and
     * newData keys.
     */
    public void getNewPingListIp(String json) {
        TreeMap<Double, String> treeMap = new TreeMap<Double, String>();
        List<String> dataList = new ArrayList<>();

        if (StringUtils.isEmpty(json)) {
            return;
        }

        Gson gson = new Gson();
        // Gson fills a raw ArrayList, so the array must hold strings; any other element type fails
        // with ClassCastException in the loop, outside the try.
        List<String> list = GsonInstrumentation.fromJson(gson, json, ArrayList.class);

        for (String s : list) {
            Runtime run = Runtime.getRuntime();
            Process process = null;
            try {
                // Sends one echo request per entry, one after another, so total time grows with
                // the list length.
                process = run.exec(new String[]{"ping", "-c", "1", s});
                InputStream in = process.getInputStream();
                InputStreamReader reader = new InputStreamReader(in);
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuffer stringBuffer = new StringBuffer();
                String str = null;
                // Lines are appended without separators, and reading stops at the first line that
                // makes the text contain time, so the parsed tokens come from the end of that
                // line.
                while ((str = bufferedReader.readLine()) != null) {
                    stringBuffer.append(str);
                    if (stringBuffer.toString().contains("time")) {
                        break;
                    }
                }
                // Latency is the map key, so iteration runs fastest first. If parseDouble fails,
                // the catch drops this entry; two entries with equal latency keep only the later
                // one.
                treeMap.put(Double.parseDouble(getPingResponseTime(stringBuffer.toString())), s);
                in.close();
                reader.close();
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    // Ends the child process even when reading stopped early or threw.
                    process.destroy();
                }
            }
        }

        dataList.clear();


        for (Map.Entry<Double, String> entry : treeMap.entrySet()) {
            dataList.add(entry.getValue());
        }
        // The best entry is saved only when at least one ping parsed. The list is saved every
        // time, as an empty JSON array when none parsed.
        if (!ListUtils.isEmpty(dataList)) {
            // 存储最优ip
            SPController.getInstance().setValue("newSingle",dataList.get(0));
            Log.d("getNewPingListIp","存储的最优IP:" + dataList.get(0));
        }

        //存储ip
        SPController.getInstance().setValue("newData", GsonInstrumentation.toJson(gson, dataList));
    }

    /**
     * Same ranking as getNewPingListIp, but it writes to saveIpSigle and saveIpToLocalData and
     * logs nothing.
     */
    public void getPingListIp(String json) {
        TreeMap<Double, String> treeMap = new TreeMap<>();
        List<String> dataList = new ArrayList<>();

        if (StringUtils.isEmpty(json)) {
            return;
        }
        Gson gson = new Gson();
        List<String> list = GsonInstrumentation.fromJson(gson, json, ArrayList.class);

        for (String s : list) {
            Runtime run = Runtime.getRuntime();
            Process process = null;
            try {
                process = run.exec(new String[]{"ping", "-c", "1", s});
                InputStream in = process.getInputStream();
                InputStreamReader reader = new InputStreamReader(in);
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuffer stringBuffer = new StringBuffer();
                String str = null;
                while ((str = bufferedReader.readLine()) != null) {
                    stringBuffer.append(str);
                    if (stringBuffer.toString().contains("time")) {
                        break;
                    }
                }
                treeMap.put(Double.parseDouble(getPingResponseTime(stringBuffer.toString())), s);
                in.close();
                reader.close();
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }

        dataList.clear();


        for (Map.Entry<Double, String> entry : treeMap.entrySet()) {
            dataList.add(entry.getValue());
        }
        if (!ListUtils.isEmpty(dataList)) {
            // 存储最优单个ip
            SPController.getInstance().setValue("saveIpSigle",dataList.get(0));
        }

        //存储ip集合
        SPController.getInstance().setValue("saveIpToLocalData", GsonInstrumentation.toJson(gson, dataList));
    }

}
