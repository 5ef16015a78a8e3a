// Stands in for the label printer SDK's PrinterConstants (com.printer.sdk), a vendor jar that is not
// served: only the constants the project uses.
package com.printer.sdk;

public class PrinterConstants {

    /** Text height in dots. */
    public enum LableFontSize {
        Size_16(16), Size_24(24), Size_32(32), Size_48(48);

        private final int value;

        LableFontSize(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Label paper width. */
    public enum LablePaperType {
        Size_100mm(100);

        private final int value;

        LablePaperType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PBarcodeType {
        CODE128("128");

        private final String value;

        PBarcodeType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Rotation in degrees. */
    public enum PRotate {
        Rotate_0(0), Rotate_270(270);

        private final int value;

        PRotate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
