// Stands in for the label printer SDK's PrinterInstance (com.printer.sdk), a vendor jar that is not
// served. The SDK ships with shortened member names and the project calls them that way. There is no
// printer: q() "connects" at once and tells the handler 101 (connected), m() reports 0 (ready) while
// connected, the drawing calls collect one label as text commands (GBK) and s() appends the label to
// the run's output file (com.prisalin.printerstub.PrinterOutput). Letters, as the project uses them:
// r page, k text, g barcode, j line, h box, i bitmap, s print, a close.
package com.printer.sdk;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;

import com.prisalin.printerstub.PrinterOutput;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class PrinterInstance {
    private static final Charset GBK = Charset.forName("GBK");
    /** Messages to the handler: connected, connect failed. */
    private static final int CONNECTED = 101;
    private static final int CONNECT_FAILED = 102;

    private final BluetoothDevice device;
    private final Handler handler;
    private final ByteArrayOutputStream page = new ByteArrayOutputStream();
    private volatile boolean connected;

    private PrinterInstance(BluetoothDevice device, Handler handler) {
        this.device = device;
        this.handler = handler;
    }

    /** The printer behind a Bluetooth device; connection states go to handler. */
    public static PrinterInstance p(BluetoothDevice device, Handler handler) {
        return new PrinterInstance(device, handler);
    }

    /** Connects; true when connected. */
    public boolean q() {
        connected = device != null && PrinterOutput.file() != null;
        if (handler != null) {
            handler.obtainMessage(connected ? CONNECTED : CONNECT_FAILED).sendToTarget();
        }
        return connected;
    }

    /** Closes the connection. */
    public void a() {
        connected = false;
    }

    /** Printer status: 0 when ready. */
    public int m() {
        return connected ? 0 : -1;
    }

    private synchronized void add(String line) {
        byte[] bytes = (line + "\r\n").getBytes(GBK);
        page.write(bytes, 0, bytes.length);
    }

    /** Starts a label of width x height dots. */
    public synchronized void r(PrinterConstants.LablePaperType paper, int width, int height) {
        page.reset();
        add("! 0 200 200 " + height + " 1");
        add("PAGE-WIDTH " + width);
    }

    /** Text. */
    public void k(int x, int y, String text, PrinterConstants.LableFontSize size,
                  PrinterConstants.PRotate rotate, int bold, int reverse, int underline) {
        add("TEXT " + rotate.getValue() + " " + size.getValue() + " " + x + " " + y + " " + bold + " "
                + reverse + " " + underline + " " + text);
    }

    /** Barcode: narrow bar width and height in dots. */
    public void g(int x, int y, String data, PrinterConstants.PBarcodeType type, int width, int height,
                  PrinterConstants.PRotate rotate) {
        add("BARCODE " + type.getValue() + " " + rotate.getValue() + " " + width + " " + height + " " + x
                + " " + y + " " + data);
    }

    /** Line from (x0, y0) to (x1, y1); dotted when not solid. */
    public void j(int width, int x0, int y0, int x1, int y1, boolean solid) {
        add((solid ? "LINE " : "DOTLINE ") + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    /** Box with the given line width. */
    public void h(int width, int x0, int y0, int x1, int y1) {
        add("BOX " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    /** Black-and-white bitmap at (x, y). */
    public void i(int x, int y, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int widthBytes = (bitmap.getWidth() + 7) / 8;
        StringBuilder hex = new StringBuilder();
        for (int row = 0; row < bitmap.getHeight(); row++) {
            for (int col = 0; col < widthBytes; col++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int px = col * 8 + bit;
                    if (px < bitmap.getWidth()) {
                        int pixel = bitmap.getPixel(px, row);
                        if (Color.alpha(pixel) > 0 && Color.red(pixel) < 128) {
                            value |= 0x80 >> bit;
                        }
                    }
                }
                hex.append(String.format("%02X", value));
            }
        }
        add("EG " + widthBytes + " " + bitmap.getHeight() + " " + x + " " + y + " " + hex);
    }

    /** Prints the label the given number of times. */
    public synchronized void s(PrinterConstants.PRotate rotate, int copies) {
        add("PRINT " + rotate.getValue() + " " + copies);
        byte[] bytes = page.toByteArray();
        PrinterOutput.write(bytes, 0, bytes.length);
        page.reset();
    }
}
