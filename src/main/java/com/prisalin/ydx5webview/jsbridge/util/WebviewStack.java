/*
 * Keeps one process-wide ordered list of URLs that mimics a forward history. addStack either
 * appends a new URL or, when the URL is already recorded, cuts everything after its first
 * occurrence. The remove, get, size and clear methods read or edit that same list through the
 * lazily created singleton.
 */
package com.prisalin.ydx5webview.jsbridge.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟系统行为记录前进栈
 */
public class WebviewStack {
    /**
     * Index 0 is the oldest entry, and the list never holds a URL twice while it is filled only
     * through addStack.
     */
    private List<String> urlStack = new ArrayList<>();

    public void remove(String url) {
        if (urlStack.contains(url)) {
            urlStack.remove(url);
        }
    }

    public void remove(int indexOf) {
        if (!urlStack.isEmpty() && indexOf < urlStack.size()) {
            urlStack.remove(indexOf);
        }
    }

    private static volatile WebviewStack instance;

    private WebviewStack() {
    }

    public static WebviewStack getInstance() {
        if (instance == null) {
            synchronized (WebviewStack.class) {
                if (instance == null) {
                    instance = new WebviewStack();
                }
            }
        }
        return instance;
    }

    /**
     * With [a, b, c], addStack(b) leaves [a, b] and adds nothing, while addStack(d) gives [a, b,
     * c, d].
     */
    public void addStack(String url) {
        boolean exist = false;
        for (int i = 0; i < urlStack.size(); i++) {
            if (exist) {
                //已找到相同URL，移除其后的所有记录
                urlStack.remove(i);
                // Steps back after each removal because later items shift left one place; without
                // it every other trailing entry would survive.
                i--;
            } else if (urlStack.get(i).equals(url)) {
                exist = true;
            }
        }
        if (!exist) {
            urlStack.add(url);
        }
    }

    public void clear() {
        if (!urlStack.isEmpty()) {
            urlStack.clear();
        }
    }

    /**
     * Returns null rather than throwing when the index is at or past the end, e.g. get(3) on a
     * three-item list.
     */
    public String get(int indexOf) {
        if (!urlStack.isEmpty() && indexOf < urlStack.size()) {
            return urlStack.get(indexOf);
        } else {
            return null;
        }
    }

    public int size() {
        return urlStack.size();
    }
}
