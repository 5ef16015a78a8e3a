package com.prisalin.h5cache;

import android.app.Application;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.prisalin.h5cache.load_data.HttpConnectionDownloader;
import com.prisalin.h5cache.util.FileUtils;
import com.prisalin.localconfig.YdLocalConfigManage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * H5 资源缓存：GET 请求的资源第一次经 HttpConnectionDownloader 下载到缓存目录
 * （&lt;cacheDir&gt;/hybrid_cache/&lt;url 的 md5&gt;），之后直接由本地文件应答
 */
public class HybridCacheManager {

    private static final String CACHE_DIR_NAME = "hybrid_cache";

    private static volatile HybridCacheManager instance;

    private HybridCacheManager() {
    }

    public static HybridCacheManager getInstance() {
        if (instance == null) {
            synchronized (HybridCacheManager.class) {
                if (instance == null) {
                    instance = new HybridCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 返回缓存（必要时先下载）的资源；非 GET 请求、无 Application、下载失败时返回 null，交给 WebView 自行加载
     */
    public WebResourceResponse getCacheResponse(WebResourceRequest request) {
        if (request == null || request.getUrl() == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        Application application = YdLocalConfigManage.getInstance().getApplication();
        if (application == null) {
            return null;
        }
        String url = request.getUrl().toString();
        String cachePath = FileUtils.buildCachePath(application, CACHE_DIR_NAME);
        if (cachePath == null) {
            return null;
        }
        File cacheFile = new File(cachePath, md5(url));
        if (!cacheFile.exists() && !download(url, request, cacheFile)) {
            return null;
        }
        try {
            return new WebResourceResponse(getMimeType(url), "UTF-8", new FileInputStream(cacheFile));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 下载到临时文件，成功后再改名为缓存文件，避免留下半截文件
     */
    private synchronized boolean download(String url, WebResourceRequest request, File cacheFile) {
        if (cacheFile.exists()) {
            return true;
        }
        HttpConnectionDownloader.DownloadResult result =
                HttpConnectionDownloader.getInstance().download(url, request.getRequestHeaders());
        if (result == null || result.stream == null) {
            return false;
        }
        if (result.statusCode != 200) {
            try {
                result.stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
        File dir = cacheFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File temp = new File(cacheFile.getAbsolutePath() + ".tmp");
        try (InputStream in = result.stream; OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            temp.delete();
            return false;
        }
        return temp.renameTo(cacheFile);
    }

    private static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return mimeType == null ? "application/octet-stream" : mimeType;
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
