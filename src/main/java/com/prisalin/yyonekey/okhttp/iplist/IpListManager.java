/*
 * Ranks a JSON array of hosts by ping latency and saves the ranking through SPController.
 * pingAndSave runs the system ping once per host, and parsePingTime pulls the latency out of its
 * text. A TreeMap keyed by that latency orders the hosts fastest first. The fastest host is stored
 * under "saveIpSigle" and the whole ordered list, as JSON, under "saveIpToLocalData"; both writes
 * depend on SPController being ready.
 */
package com.prisalin.yyonekey.okhttp.iplist;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.prisalin.yyonekey.utils.ListUtils;
import com.prisalin.yyonekey.utils.SPController;
import com.prisalin.yyonekey.utils.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

@Instrumented
public class IpListManager {
    public static IpListManager instance;
    public final OkHttpClient client;

    public IpListManager() {
        List<Protocol> protocols = Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1);

        client = OkHttp3Instrumentation.init();
    }

    public static IpListManager getInstance() {
        if (null == instance) {
            instance = new IpListManager();
        }
        return instance;
    }

    /**
     * 循环ping ip 文件,进行筛选存储
     */
    public void pingAndSave(String saveIpToLocalData) {
        // Keys are latencies, so iteration is ascending. Two hosts with the same latency share a
        // key and only the later one is kept, e.g. A and B both at 12.3 leave only B.
        TreeMap<Double, String> treeMap = new TreeMap<>();
        List<String> ipList = new ArrayList<>();
        // Blank input, including the text "null", returns before anything is stored, so earlier
        // saved values stay.
        if (StringUtils.isBlank(saveIpToLocalData)) {
            return;
        }
        List<String> ips = GsonInstrumentation.fromJson(new Gson(), saveIpToLocalData, ArrayList.class);
        for (String ip : ips) {
            double pingTime;
            InputStream ins = null;
            InputStreamReader isr = null;
            BufferedReader bufReader = null;
            Process process = null;
            Runtime runtime = Runtime.getRuntime();
            try {
                String host = ip == null ? "" : ip.trim();
                // Skips empty entries and any entry beginning with "-", which ping would read as
                // an option rather than a host.
                if (host.isEmpty() || host.startsWith("-")) {
                    continue;
                }
                // Passing an argument array runs ping directly, with one echo request and no shell
                // word splitting.
                process = runtime.exec(new String[]{"ping", "-c", "1", host});
                ins = process.getInputStream();
                isr = new InputStreamReader(ins);
                bufReader = new BufferedReader(isr);
                StringBuffer stringBuffer = new StringBuffer();
                String line = null;
                // Appends lines without separators and stops as soon as the text holds "time", so
                // the latency line is the last one read.
                while ((line = bufReader.readLine()) != null) {
                    stringBuffer.append(line);
                    if(stringBuffer.toString().contains("time")) {
                        break;
                    };
                }
                // For output ending in "time=12.3 ms", parsePingTime yields "12.3". When it yields
                // "" or any non-number, parseDouble throws, the catch prints the error, and that
                // host is left out of the list.
                pingTime = Double.parseDouble(parsePingTime(stringBuffer.toString()));
                treeMap.put(pingTime, ip);
                if (null != ins) ins.close();
                if (null != isr) isr.close();
                if (null != bufReader) bufReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != bufReader) bufReader.close();
                    if (null != isr) isr.close();
                    if (null != ins) ins.close();
                } catch (Exception ignored) {
                }
                if (null != process) process.destroy();
            }
        }

        ipList.clear();
        Iterator<Map.Entry<Double, String>> entries = treeMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Double, String> entry = entries.next();
            ipList.add(entry.getValue());
        }

        if (!ListUtils.isEmpty(ipList)) {
            SPController.getInstance().putString("saveIpSigle",ipList.get(0));
        }
        // Written even when no host answered, in which case the stored list becomes an empty JSON
        // array.
        SPController.getInstance().putString("saveIpToLocalData", GsonInstrumentation.toJson(new Gson(),ipList));

    }

    /*** 解析 ping 返回数据，获取 ping 延时*/
    public final String parsePingTime(String pingMsg) {
        String timeString = "";
        if (pingMsg == null || "".equals(pingMsg)) {
            return timeString;
        }
        String numberString = null;
        String fields[] = pingMsg.split(" ");
        // Splitting on single spaces turns doubled spaces into empty fields, and any blank field,
        // including one reading "null", returns "".
        if (fields.length < 2 || !StringUtils.isAllNotBlank(fields)) return timeString;
        numberString = fields[fields.length - 2];
        // The second-to-last field, e.g. "time=12.3", splits to [time, 12.3] and the last part is
        // returned. A field with no "=" is returned whole, and one made only of "=" splits to an
        // empty array.
        String timeMsg[] = numberString.split("=");
        if (timeMsg.length == 0 || !StringUtils.isAllNotBlank(timeMsg)) {
            return timeString;
        }
        timeString = timeMsg[timeMsg.length - 1];
        return timeString;
    }

}
