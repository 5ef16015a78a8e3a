/*
 * Manages one Bluetooth printer connection and works out which command language the printer
 * answers to. openConnection creates a BluetoothPort for the address and, when its d() returns
 * true, starts a PrinterReader thread that posts every read to handler as message 10000. It then
 * calls startStatusQuery, which sends the ESC, CPCL and TSC status queries in turn. The handler
 * matches each reply to currentCommand, fixes printerCommand from the first one and decodes later
 * ones into toasts and printerState. Connection changes go out as action_connect_state broadcasts,
 * and the most recently built manager is the static instance that the reader and callers reach.
 */
package com.example.bluetooth.printer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welvilio.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.example.bluetooth.BluetoothApp;
import com.example.bluetooth.R;
import com.example.bluetooth.Utils;
import com.smart.io.BluetoothPort;
import com.smart.io.PortManager;

import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 连接工厂类（单例）
 */
public class DeviceConnFactoryManager {

    public static final String TAG = DeviceConnFactoryManager.class.getSimpleName();
    /** Extra of the action_connect_state broadcast, and the states it carries */
    public static final String STATE = "state";
    public static final int CONN_STATE_DISCONNECT = 144;
    public static final int CONN_STATE_CONNECTED = 1152;
    public static final int CONN_STATE_FAILED = 576;
    /**
     * Null whenever no port is open; writeToPort and printData return early on null, and the close
     * and failure paths set it back to null.
     */
    public PortManager portManager;
    public boolean connected;
    public PrinterReader printerReader;
    public Context context;
    //连接的设备地址
    public String address;
    //打印机指令模式枚举分为：ESC，TSC，CPCL
    public PrinterCommand printerCommand;
    /**
     * Assigned in every constructor call, so it is the most recently built manager, or null before
     * the first build; getInstance and peekInstance both return it.
     */
    public static DeviceConnFactoryManager instance;
    public final int escMode = 1;
    public final int tscMode = 3;
    public final int cpclMode = 2;
    //三种指令模式的状态查询命令
    public byte[] escStatusCommand = new byte[]{0x10, 0x04, 0X02};
    public byte[] tscStatusCommand = new byte[]{0x1b, 0x21, 0x3f};
    public byte[] cpclStatusCommand = new byte[]{0x1b, 0x68};
    /**
     * Points at the query the status loop sent last. The handler compares it with == against the
     * three arrays above, so a reply is credited to the most recent query, and giving those fields
     * new arrays would make no reply match.
     */
    public byte[] currentCommand;
    /**
     * Next query to send, from 1 to 3; a value above 3 while no mode is set ends the query loop as
     * failed.
     */
    public int statusQueryCount;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the manager, so
     * handleMessage runs there, and Utils.showToast shows nothing unless that is the main thread.
     * It takes 10000 from PrinterReader, 17 after a read or print failure, and 20000, which only
     * shows a toast.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every exit must be paired with handlerMessageEnd, which is why the early return for
            // a null buffer calls it too.
            AsynchronousInstrumentation.handlerMessageBegin(this, msg);
            Log.d(TAG, "Bluetooth DeviceConnFactoryManager: " + msg.what);
            switch (msg.what) {
                case 10000:
                    // dataLength is the count returned by the read; buffer is the array the reader
                    // put in the bundle, so only its first dataLength bytes come from this read.
                    int dataLength = msg.getData().getInt("read_data_cnt");
                    byte[] buffer = msg.getData().getByteArray("read_buffer_array");
                    if (buffer == null) {
                        AsynchronousInstrumentation.handlerMessageEnd();
                        return;
                    }
                    int index = getStatusBit(buffer[0]);
                    String status = BluetoothApp.Companion.getContext().getString(R.string.str_printer_conn_normal);

                    // The first reply after a query fixes the command mode by the query that was
                    // sent and broadcasts CONN_STATE_CONNECTED. Later replies are decoded as status.
                    if (currentCommand == escStatusCommand) {
                        if (printerCommand == null) {
                            printerCommand = PrinterCommand.ESC;
                            // 已连接
                            broadcastConnectState(CONN_STATE_CONNECTED);
                            Utils.showToast(BluetoothApp.Companion.getContext(), BluetoothApp.Companion.getContext().getString(R.string.str_escmode));
                        } else {
                            // ESC replies are decoded only from the first byte. For 0x34, bit 0x10
                            // gives index 1, 0x20 adds the out-of-paper text, 0x04 adds the
                            // cover-open text and 0x40 is clear, so the toast lists two problems;
                            // for 0x24, bit 0x10 is clear, index is 0 and the other flags are
                            // ignored.
                            if (index == 0) {
                                onStatusReset();
                            } else if (index == 1) {
                                if ((buffer[0] & 0x20) > 0) {
                                    status += " " + BluetoothApp.Companion.getContext().getString(R.string.str_printer_out_of_paper);
                                }
                                if ((buffer[0] & 0x04) > 0) {
                                    status += " " + BluetoothApp.Companion.getContext().getString(R.string.str_printer_open_cover);
                                }
                                if ((buffer[0] & 0x40) > 0) {
                                    status += " " + BluetoothApp.Companion.getContext().getString(R.string.str_printer_error);
                                }
                                System.out.println(BluetoothApp.Companion.getContext().getString(R.string.str_state) + status);
                                String modelStr = BluetoothApp.Companion.getContext().getString(R.string.str_printer_printmode_esc);
                                Utils.showToast(BluetoothApp.Companion.getContext(), modelStr + " " + status);
                            }
                        }
                    } else if (currentCommand == tscStatusCommand) {
                        // Unlike the ESC and CPCL branches, the first TSC reply is also decoded as
                        // status right away.
                        if (printerCommand == null) {
                            printerCommand = PrinterCommand.TSC;
                            broadcastConnectState(CONN_STATE_CONNECTED);
                            Utils.showToast(BluetoothApp.Companion.getContext(), BluetoothApp.Companion.getContext().getString(R.string.str_tscmode));
                            dispatchStatusResponse(dataLength, buffer);
                        } else {
                            dispatchStatusResponse(dataLength, buffer);
                        }
                    } else if (currentCommand == cpclStatusCommand) {
                        if (printerCommand == null) {
                            printerCommand = PrinterCommand.CPCL;
                            broadcastConnectState(CONN_STATE_CONNECTED);
                            Utils.showToast(BluetoothApp.Companion.getContext(), BluetoothApp.Companion.getContext().getString(R.string.str_cpclmode));
                        } else {
                            // CPCL status is read only from one-byte replies and by equality, so
                            // 0x01 adds the out-of-paper text, 0x02 adds the cover-open text, and
                            // any other value, such as 0x03, adds nothing.
                            if (dataLength == 1) {
                                System.out.println(BluetoothApp.Companion.getContext().getString(R.string.str_state) + status);
                                if (buffer[0] == 0x01) {
                                    status += " " + BluetoothApp.Companion.getContext().getString(R.string.str_printer_out_of_paper);
                                }
                                if (buffer[0] == 0x02) {
                                    status += " " + BluetoothApp.Companion.getContext().getString(R.string.str_printer_open_cover);
                                }
                                String modelStr = BluetoothApp.Companion.getContext().getString(R.string.str_printer_printmode_cpcl);
                                Utils.showToast(BluetoothApp.Companion.getContext(), modelStr + " " + status);
                            } else {
                                onStatusReset();
                            }
                        }
                    }
                    break;
                // 连接断开
                case 17:
                    Utils.showToast(BluetoothApp.Companion.getContext(), BluetoothApp.Companion.getContext().getString(R.string.str_disconnect));
                    break;
                case 20000:
                    Utils.showToast(BluetoothApp.Companion.getContext(), BluetoothApp.Companion.getContext().getString(R.string.default_mode));
                    break;
            }
            AsynchronousInstrumentation.handlerMessageEnd();
        }
    };

    /**
     * Masks bit 4 and shifts it down, giving 0 or 1 whatever the sign of the byte: 0x34 gives 1
     * and 0x24 gives 0.
     */
    public final int getStatusBit(byte data) {
        return (byte) ((data & 0x10) >> 4);
    }

    public final void onStatusReset() {
    }

    /**
     * Written only by dispatchStatusResponse, so only TSC replies move it away from NORMAL.
     */
    public PrinterState printerState = PrinterState.NORMAL;

    /**
     * The intent carries no extras; receivers learn the state by calling getPrinterState.
     */
    public final void broadcastPrinterState() {
        Intent intent = new Intent("action_printer_state");
        BluetoothApp.Companion.getContext().sendBroadcast(intent);
    }

    public final void broadcastConnectState(int state) {
        Intent intent = new Intent("action_connect_state");
        intent.putExtra("state", state);
        BluetoothApp.Companion.getContext().sendBroadcast(intent);
    }

    /**
     * The checks run in a fixed order and each later match overwrites printerState, so an error
     * wins over an open cover, which wins over paper out. For 0x05, bits 0x04 and 0x01 are set:
     * both texts are appended and the state ends as COVER_OPEN. Only one-byte replies are decoded
     * and broadcast.
     */
    public final void dispatchStatusResponse(int dataCount, byte[] buffer) {
        String status = BluetoothApp.Companion.getContext().getString(R.string.str_printer_conn_normal);
        if (dataCount == 1) {
            printerState = PrinterState.NORMAL;
            if ((buffer[0] & 0x04) > 0) {  // 00000100
                status += " " + BluetoothApp.Companion.getContext().getString(R.string.str_printer_out_of_paper);
                printerState = PrinterState.OUT_PAPER;
            }
            if ((buffer[0] & 0x01) > 0) {  // 00000001
                status += " " + BluetoothApp.Companion.getContext().getString(R.string.str_printer_open_cover);
                printerState = PrinterState.COVER_OPEN;
            }
            if ((buffer[0] & 0x80) > 0) {  // 10000000
                status += " " + BluetoothApp.Companion.getContext().getString(R.string.str_printer_error);
                printerState = PrinterState.OTHER_ERROR;
            }
            broadcastPrinterState();
            System.out.println(BluetoothApp.Companion.getContext().getString(R.string.str_state) + status);
        } else {
            printerState = PrinterState.NORMAL;
            onStatusReset();
        }
    }

    /**
     * Build offers a setter only for address; context is copied from Build's public field as it
     * stands, so it is null unless that field was assigned directly.
     */
    private DeviceConnFactoryManager(Build build) {
        // initialize fields.
        address = build.address;
        context = build.context;
        instance = this;
    }

    public static final class Build {
        public String address;

        public Context context;

        public Build setAddress(String val) {
            address = val;
            return this;
        }

        public DeviceConnFactoryManager build() {
            return new DeviceConnFactoryManager(this);
        }
    }

    public static DeviceConnFactoryManager getInstance() {
        return instance;
    }

    /**
     * 开启端口
     */
    public void openConnection() {
        // Through instance, this method mixes the static instance and this object, so it relies on
        // this manager being the one most recently built.
        instance.connected = false;
        // 连接中
        broadcastConnectState(288);
        portManager = new BluetoothPort(address);
        // The boolean from the port's d() becomes the connected flag and decides which branch
        // follows.
        connected = instance.portManager.d();
        //连接成功以后启动循环读取打印机状态的线程
        if (connected) {
            // The reader starts first so it is already reading when the status loop sends its
            // first query 1.5 seconds later.
            startPrinterReader();
            this.startStatusQuery();
        } else {
            if (portManager != null) {
                portManager = null;
            }
            // 连接失败
            broadcastConnectState(CONN_STATE_FAILED);
        }
    }

    /**
     * 启动循环读取打印机状态的线程
     */
    public final void startPrinterReader() {
        printerReader = new PrinterReader();
        printerReader.start();
    }

    @Instrumented
    public class PrinterReader extends Thread {
        /**
         * Written by cancel from other threads, such as closeConnection or the status timer, and
         * read by the loop in run; volatile makes the change visible to the loop.
         */
        public volatile boolean running = false;
        /**
         * Each read fills at most these 100 bytes, and the same array is reused for every read and
         * placed in every message.
         */
        public byte[] readBuffer = new byte[100];

        public PrinterReader() {
            running = true;
        }

        public void cancel() {
            running = false;
        }

        //循环读取打印机返回的数据
        @Override
        public void run() {
            try {
                // The loop repeats until cancel clears running or an exception escapes; passes
                // where portManager or its c() result is null read nothing.
                while (running) {
                    if (portManager != null && portManager.c() != null) {
                        int len = portManager.c().read(readBuffer);
                        Log.e(TAG, "len - " + len);
                        if (len > 0) {
                            Message message = Message.obtain();
                            message.what = 10000;
                            Bundle b = new Bundle();
                            b.putInt("read_data_cnt", len);
                            b.putByteArray("read_buffer_array", readBuffer);
                            message.setData(b);
                            AsynchronousInstrumentation.sendMessage(handler, message);
                        }
                    }
                }
             } catch (Exception e) {
                e.printStackTrace();
                // After any failure in the loop, if a manager exists, this manager's connection is
                // closed and message 17 makes the handler show the disconnect toast.
                DeviceConnFactoryManager deviceConnFactoryManager = DeviceConnFactoryManager.getInstance();
                if (deviceConnFactoryManager != null) {
                    DeviceConnFactoryManager.this.closeConnection();
                    handler.obtainMessage(17).sendToTarget();
                }
            }
        }
    }

    /**
     * 关闭端口
     */
    public void closeConnection() {
        // The reader is cancelled only when a port exists. portManager and connected are cleared
        // only when a() returns true. CONN_STATE_DISCONNECT is broadcast in every case.
        try {
             if(portManager!=null){
                 printerReader.cancel();
                 if(portManager.a()){
                     portManager=null;
                     connected=false;
                  }
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 连接断开
        broadcastConnectState(CONN_STATE_DISCONNECT);
    }

    public final void startStatusQuery() {
        // Starting at 1, the ticks send ESC, CPCL and TSC in turn. The fourth tick sees 4
        // and closes the port with CONN_STATE_FAILED.
        statusQueryCount = 1;
        //检查打印机状态
        ThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                ThreadFactoryBuilder threadFactoryBuilder = new ThreadFactoryBuilder("Timer");
                ScheduledExecutorService scheduledExecutorService = new ScheduledThreadPoolExecutor(1, threadFactoryBuilder);
                // The Thread built here is never started; the scheduler uses it only as a
                // Runnable, so its run() executes on the scheduler's worker thread. Ticks come
                // every 1500 ms after a first delay of 1500 ms: ESC at 1.5 s, CPCL at 3 s, TSC at
                // 4.5 s, and at 6 s a missing mode ends the loop.
                scheduledExecutorService.scheduleAtFixedRate(threadFactoryBuilder.newThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("PrinterState1", "原始状态查询");
                        if (printerCommand == null && statusQueryCount > 3 && printerReader != null) {
                            printerReader.cancel();
                            portManager.a();
                            portManager = null;
                            connected = false;
                            broadcastConnectState(CONN_STATE_FAILED);
                            //在线程内将自己关闭
                            scheduledExecutorService.shutdown();
                            return;
                        }
                        if (printerCommand == null) {
                            // The post-increment picks the query by the current count and leaves
                            // the next one for the following tick: a count of 1 sends ESC and
                            // becomes 2.
                            switch (statusQueryCount++) {
                                case 1:
                                    currentCommand = escStatusCommand;
                                    break;
                                case 2:
                                    currentCommand = cpclStatusCommand;
                                    break;
                                case 3:
                                    currentCommand = tscStatusCommand;
                                    break;
                            }
                            Vector<Byte> data = new Vector<Byte>(currentCommand.length);
                            for (int i = 0; i < currentCommand.length; i++) {
                                data.add(currentCommand[i]);
                            }
                            //发送原始数据
                            writeToPort(data);
                        } else {
                            // Once the handler has set a mode, the next tick stops the scheduler,
                            // so no more queries are sent.
                            ExecutorService service = scheduledExecutorService;
                            if (service != null && !service.isShutdown()) {
                                scheduledExecutorService.shutdown();
                            }
                        }
                    }
                }), 1500, 1500, TimeUnit.MILLISECONDS);
            }
        });
    }

    /**
     * 外部获得连接状态
     */
    public boolean isConnected() {
        return connected;
    }

    public PrinterState getPrinterState() {
        return printerState;
    }

    /**
     * Does nothing when no port is open, and prints and swallows write exceptions, so callers get
     * no sign of failure.
     */
    public void writeToPort(Vector<Byte> data) {
        if (portManager == null)
            return;
        try {
            portManager.e(data, 0, data.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印数据
     */
    public void printData(Vector<Byte> data, Handler mHandle) {
        // The caller's handler receives 35 at once when no port is open or the write throws, and
        // 34 1500 ms after a write that returned.
        if (portManager == null) {
            mHandle.obtainMessage(35).sendToTarget();
            return;
        }
        try {
            Log.i("tag", "开始打印");
            portManager.e(data, 0, data.size());
            Log.i("tag", "打印结束");
            mHandle.sendMessageDelayed(mHandle.obtainMessage(34), 1500);
        } catch (Exception e) {
            Log.i("tag", "打印异常");
            mHandle.obtainMessage(35).sendToTarget();
            //通知连接断开
            this.handler.obtainMessage(17).sendToTarget();
        }
    }

    public static DeviceConnFactoryManager peekInstance() {
        return instance;
    }
}
