// Stands in for the Tencent TBS file reader (com.tencent.tbs.reader), a document rendering engine that is
// not served. There is no engine here: initEngine always succeeds, and openFileReader shows the file's
// name, type and size in the container instead of the rendered document (plain text files also show
// their first lines). closeFileReader removes that view.
package com.tencent.tbs.reader;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class TbsFileInterfaceImpl {
    private static final TbsFileInterfaceImpl instance = new TbsFileInterfaceImpl();
    private static boolean engineLoaded;
    private static final int PREVIEW_LINES = 50;

    private FrameLayout container;
    private ScrollView readerView;

    public static TbsFileInterfaceImpl getInstance() {
        return instance;
    }

    public static boolean isEngineLoaded() {
        return engineLoaded;
    }

    /** Loads the engine; 0 means success. */
    public static int initEngine(Context context) {
        engineLoaded = true;
        return 0;
    }

    /**
     * Opens the file given in the bundle ("filePath", "fileExt") inside the container; 0 means
     * success, -1 that the file is missing.
     */
    public int openFileReader(Context context, Bundle bundle, ITbsReaderCallback callback, FrameLayout parent) {
        closeFileReader();
        String path = bundle == null ? null : bundle.getString("filePath");
        String ext = bundle == null ? null : bundle.getString("fileExt");
        File file = path == null ? null : new File(path);
        boolean exists = file != null && file.isFile();

        StringBuilder text = new StringBuilder();
        text.append(exists ? file.getName() : "文件不存在: " + path).append('\n');
        if (exists) {
            text.append("类型: ").append(ext).append('\n');
            text.append("大小: ").append(file.length()).append(" 字节\n");
            if ("txt".equalsIgnoreCase(ext)) {
                text.append('\n').append(firstLines(file));
            }
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        readerView = new ScrollView(context);
        readerView.setBackgroundColor(Color.WHITE);
        readerView.addView(textView);
        container = parent;
        if (parent != null) {
            parent.addView(readerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return exists ? 0 : -1;
    }

    private static String firstLines(File file) {
        StringBuilder lines = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            int count = 0;
            while (count++ < PREVIEW_LINES && (line = reader.readLine()) != null) {
                lines.append(line).append('\n');
            }
        } catch (IOException e) {
            lines.append(e.getMessage());
        }
        return lines.toString();
    }

    /** The window size changed. */
    public void onSizeChanged(int width, int height) {
        if (readerView != null) {
            readerView.requestLayout();
        }
    }

    public void closeFileReader() {
        if (container != null && readerView != null) {
            container.removeView(readerView);
        }
        container = null;
        readerView = null;
    }
}
