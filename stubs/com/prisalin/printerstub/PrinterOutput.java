// Shared by the printer SDK stand-ins (com.smart.*, com.printer.sdk.*): there is no Bluetooth printer
// here, so the command bytes a printer is given are appended to a file in the app's files dir. The run
// names the file with the system property "printer.out" (default "printer-out.bin").
package com.prisalin.printerstub;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PrinterOutput {
    private static final String TAG = "PrinterOutput";

    private PrinterOutput() {
    }

    /** The output file, or null before the Application exists. */
    public static File file() {
        Application app = currentApplication();
        if (app == null) {
            return null;
        }
        return new File(app.getFilesDir(), System.getProperty("printer.out", "printer-out.bin"));
    }

    /** Appends the bytes; returns false when they could not be written. */
    public static synchronized boolean write(byte[] data, int offset, int length) {
        File file = file();
        if (file == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(data, offset, length);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write " + file + " failed", e);
            return false;
        }
    }

    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
