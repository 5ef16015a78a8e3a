package com.prisalin.ydcabin.h5wutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.example.bluetooth.BlueToothActivity;
import com.example.bluetooth.R;
import com.example.bluetooth.printer.DeviceConnFactoryManager;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.hybrid.WebActivity;
import com.prisalin.hybrid.WebActivityTest;
import com.prisalin.printerstub.PrinterOutput;
import com.prisalin.ydcabin.launch.LaunchApp;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A page's label printing (namespace "bluetooth"): Robolectric's Bluetooth is the radio, the SDK stand-ins the printers. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BluetoothPrintTest {
    private static final String T3 = "00:11:22:33:44:01", L51 = "00:11:22:33:44:02", OTHER = "00:11:22:33:44:03";
    private static final String LABEL = "{\"mailno\":\"3100012345678\",\"shipId\":\"YD9000012345\",\"id\":\"WT20260101\","
            + "\"simple_name\":\"杭州转运\",\"receiverName\":\"张三\",\"receiverMobile\":\"13900001111\",\"endName\":\"李四\","
            + "\"order_weight\":\"1.5\"}";
    /** Each print call: the barcode and a text of its label, and the L51's refusal where it has no such label. */
    private static final String[][] KINDS = {
            {"printOrder", "YD9000012345", "张三", null},
            {"printOrderCF", "3100012345678", "李四", "该打印机暂不支持错分打印"},
            {"printOrderLMP", "YD9000012345", "张三", null},
            {"printOrderLMP2", "YD9000012345", "张三", "该打印机暂不支持大面单"},
            {"printOrderOrigin", "YD9000012345", "张三", "该打印机暂不支持原单补打"},
            {"printReturnModify", "3100012345678", "杭州转运", null},
            {"printReturnModifyLMP", "3100012345678", "杭州转运", null},
            {"printHeadless", "WT20260101", "物品重量: 1.5kg", null}};
    private GatewayServer gateway;
    private Application app;
    private BluetoothAdapter adapter;
    private WebActivity page;
    private WebView web;
    private int calls;

    @Before
    public void setUp() throws Exception {
        gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(List.of(device(T3, "T3-8A21"), device(L51, "L51-7C03"))));
        page = WebActivityTest.open(gateway.url() + "h5/demo", false, new HashMap<>());
        web = WebActivityTest.systemView(page);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(address.equals(OTHER) ? BluetoothDevice.BOND_NONE : BluetoothDevice.BOND_BONDED);
        return device;
    }

    /** bluetooth.method({data, callbackId}) as the page calls it; returns the callback's id. */
    private String send(String method, String data) throws Exception {
        String cb = "cb" + ++calls;
        WebActivityTest.callBridge(web, "bluetooth." + method, "{\"data\":" + data + ",\"callbackId\":\"" + cb + "\"}");
        return cb;
    }

    /** What the page's callback gets (printers answer from their own threads). */
    private JSONObject answer(String cb) throws Exception {
        for (int i = 0; i < 300 && !script().contains(cb); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        String script = script();
        assertTrue(cb + ": " + script, script.contains(cb));
        return data(script);
    }

    /** What a callback script hands the page. */
    private static JSONObject data(String script) throws Exception {
        return new JSONObject(new JSONObject(script.substring(script.indexOf("{f(") + 3, script.indexOf(".data);"))).getString("data"));
    }

    /** The page's callbacks in the order they fire, as "callbackId status", until n have fired (main-thread tasks run one by one). */
    private List<String> answers(int n) throws Exception {
        List<String> answers = new ArrayList<>();
        String last = shadowOf(web).getLastEvaluatedJavascript();
        for (int i = 0; i < 1000 && answers.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            String script = shadowOf(web).getLastEvaluatedJavascript();
            if (script != last) {
                last = script;
                Matcher cb = Pattern.compile("window\\[\"(\\w+)\"\\]").matcher(script);
                cb.find();
                answers.add(cb.group(1) + " " + data(script).getInt("status"));
            }
            Thread.sleep(5);
        }
        return answers;
    }

    private String script() {
        return String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
    }

    /** The picker the connect opened: paired printers and one found nearby; the row named so is tapped. */
    private void pick(String name) {
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        BlueToothActivity picker = Robolectric.buildActivity(BlueToothActivity.class, intent).setup().get();
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device(OTHER, "XP-P323B")));
        ShadowLooper.idleMainLooper();
        RecyclerView list = picker.findViewById(R.id.bluetoothList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView rowName = row.findViewById(R.id.blueToothName);
            if (rowName != null && rowName.getText().toString().startsWith(name)) {
                row.findViewById(R.id.connectPrinter).performClick();
            }
        }
        shadowOf(page).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The print call writes its label's barcode and text as the printer's commands and answers status 1. */
    private void assertPrints(String[] kind) throws Exception {
        File out = PrinterOutput.file();
        int from = (int) out.length();
        assertEquals(kind[0], 1, answer(send(kind[0], LABEL)).getInt("status"));
        byte[] bytes = Files.readAllBytes(out.toPath());
        String label = new String(bytes, from, bytes.length - from, Charset.forName("GBK"));
        assertTrue(label, Pattern.compile("(?m)^BARCODE .* " + kind[1] + "$").matcher(label).find());
        assertTrue(label, Pattern.compile("(?m)^TEXT .* " + Pattern.quote(kind[2])).matcher(label).find());
    }

    @Test
    public void connectsAT3FromThePickerAndPrintsEachLabelAsCpcl() throws Exception {
        shadowOf(adapter).setEnabled(false);
        String connect = send("connectBluetooth", "{}");
        Intent enable = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(adapter).setEnabled(true);
        shadowOf(page).receiveResult(enable, Activity.RESULT_OK, null);
        pick("T3");
        JSONObject connected = answer(connect);
        assertEquals(DeviceConnFactoryManager.CONN_STATE_CONNECTED, connected.getInt("status"));
        assertEquals("T3-8A21", connected.getString("bluetoothName"));
        assertEquals("T3-8A21", answer(send("getNowConnetBluetooth", "{}")).getString("bluetoothName"));
        for (String[] kind : KINDS) {
            assertPrints(kind);
        }

        // the printer takes no more bytes: the print answers failed
        File out = PrinterOutput.file();
        assertTrue(out.delete() && out.mkdir());
        assertEquals(0, answer(send("printOrder", LABEL)).getInt("status"));
        // the link drops: no printer is connected any more
        DeviceConnFactoryManager.getInstance().closeConnection();
        ShadowLooper.idleMainLooper();
        assertEquals("", answer(send("getNowConnetBluetooth", "{}")).getString("bluetoothName"));
        assertEquals(0, answer(send("printOrder", LABEL)).getInt("status"));
    }

    @Test
    public void connectsAnL51AndPrintsTheLabelsItHas() throws Exception {
        String connect = send("connectBluetooth", "{}");
        pick("L51");
        JSONObject connected = answer(connect);
        assertEquals(1, connected.getInt("status"));
        assertEquals("L51-7C03", connected.getString("bluetoothName"));
        for (String[] kind : KINDS) {
            if (kind[3] == null) {
                assertPrints(kind);
            } else {
                send(kind[0], LABEL);
                assertEquals(kind[3], ShadowToast.getTextOfLatestToast());
            }
        }

        // the printer goes out of range
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(L51)));
        ShadowLooper.idleMainLooper();
        assertEquals("", answer(send("getNowConnetBluetooth", "{}")).getString("bluetoothName"));
        assertEquals(0, answer(send("printReturnModify", LABEL)).getInt("status"));
    }

    @Test
    public void labelsSentBackToBackToAnL51EachAnswerTheirOwnCaller() throws Exception {
        String connect = send("connectBluetooth", "{}");
        pick("L51");
        assertEquals(1, answer(connect).getInt("status"));
        // the next label is sent while the printer is still on the one before (each answers 2 s after it is drawn)
        String ship = send("printOrder", LABEL), ret = send("printReturnModify", LABEL), cod = send("printOrderLMP", LABEL);
        assertEquals(List.of(ship + " 1", ret + " 1", cod + " 1"), answers(3));
    }

    @Test
    public void bluetoothLeftOffOpensNoPicker() throws Exception {
        shadowOf(adapter).setEnabled(false);
        send("connectBluetooth", "{}");
        Intent enable = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(enable, Activity.RESULT_CANCELED, null);
        assertEquals("蓝牙未打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPrinterOfAnotherModelIsRefused() throws Exception {
        send("connectBluetooth", "{}");
        pick("XP-");
        assertEquals("不支持该类型打印机", ShadowToast.getTextOfLatestToast());
    }
}
