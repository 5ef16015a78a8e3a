// Stands in for the "smart" (GP) printer SDK's CpclCommand (com.smart.command), a vendor jar that is not
// served. It builds a CPCL label as bytes (GBK text); the SDK ships with shortened member names and the
// project calls them that way. Each method adds one CPCL line; the meaning of each letter is read from
// how the project calls it (h page header, k page width, r text, s vertical text, j line, i inverse
// line, f box, c barcode with the width/ratio set by d, o text magnification, n bold, e magnification
// reset, g bitmap, a/b QR code, l print, m form feed and print, t the finished command).
package com.smart.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.Vector;

public class CpclCommand {
    private static final Charset GBK = Charset.forName("GBK");

    public enum TEXT_FONT {
        FONT_0(0), FONT_4(4), FONT_20(20), FONT_24(24), FONT_28(28), FONT_55(55), FONT_56(56);

        private final int value;

        TEXT_FONT(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum BOLD {
        B0(0), B1(1);

        private final int value;

        BOLD(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum COMMAND {
        BARCODE("BARCODE"), VBARCODE("VBARCODE");

        private final String value;

        COMMAND(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum BARCODETYPE {
        CODE128("128");

        private final String value;

        BARCODETYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final Vector<Byte> command = new Vector<>();
    private int barcodeWidth = 1;
    private int barcodeRatio = 1;

    private void add(String line) {
        for (byte b : (line + "\r\n").getBytes(GBK)) {
            command.add(b);
        }
    }

    /** Page header: offset, height in dots, quantity. */
    public void h(int offset, int height, int quantity) {
        add("! " + offset + " 200 200 " + height + " " + quantity);
    }

    /** Page width in dots. */
    public void k(int width) {
        add("PAGE-WIDTH " + width);
    }

    /** Text. */
    public void r(TEXT_FONT font, int size, int x, int y, String text) {
        add("TEXT " + font.getValue() + " " + size + " " + x + " " + y + " " + text);
    }

    /** Text turned 90 degrees. */
    public void s(TEXT_FONT font, int size, int x, int y, String text) {
        add("TEXT90 " + font.getValue() + " " + size + " " + x + " " + y + " " + text);
    }

    /** Line from (x0, y0) to (x1, y1). */
    public void j(int x0, int y0, int x1, int y1, int width) {
        add("LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    /** Inverse line: the area under it prints inverted. */
    public void i(int x0, int y0, int x1, int y1, int width) {
        add("INVERSE-LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    /** Box with the given line width. */
    public void f(int x0, int y0, int x1, int y1, int width) {
        add("BOX " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    /** Narrow bar width and wide-to-narrow ratio for the next barcodes. */
    public void d(int width, int ratio) {
        barcodeWidth = width;
        barcodeRatio = ratio;
    }

    /** Barcode (horizontal or vertical) of the given height at (x, y). */
    public void c(COMMAND command, BARCODETYPE type, int height, int x, int y, String data) {
        add(command.getValue() + " " + type.getValue() + " " + barcodeWidth + " " + barcodeRatio + " "
                + height + " " + x + " " + y + " " + data);
    }

    /** Text magnification. */
    public void o(int width, int height) {
        add("SETMAG " + width + " " + height);
    }

    /** Text magnification back to normal. */
    public void e() {
        add("SETMAG 0 0");
    }

    public void n(BOLD bold) {
        add("SETBOLD " + bold.getValue());
    }

    /**
     * Bitmap scaled to width dots, black where the grey level is below threshold.
     */
    public void g(int x, int y, int width, int threshold, Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0) {
            return;
        }
        int widthBytes = (width + 7) / 8;
        int dots = widthBytes * 8;
        int height = Math.max(1, bitmap.getHeight() * dots / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, dots, height, true);
        StringBuilder hex = new StringBuilder();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < widthBytes; col++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int pixel = scaled.getPixel(col * 8 + bit, row);
                    int grey = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
                    if (Color.alpha(pixel) > 0 && grey < threshold) {
                        value |= 0x80 >> bit;
                    }
                }
                hex.append(String.format("%02X", value));
            }
        }
        add("EG " + widthBytes + " " + height + " " + x + " " + y + " " + hex);
    }

    /** QR code: model and unit size. */
    public void a(int x, int y, int model, int unit, String data) {
        add("B QR " + x + " " + y + " M " + model + " U " + unit);
        add("MA," + data);
        add("ENDQR");
    }

    /** QR code with model 2, unit 6. */
    public void b(int x, int y, String data) {
        a(x, y, 2, 6, data);
    }

    public void l() {
        add("PRINT");
    }

    public void m() {
        add("FORM");
        add("PRINT");
    }

    /** The command built so far. */
    public Vector<Byte> t() {
        return command;
    }
}
