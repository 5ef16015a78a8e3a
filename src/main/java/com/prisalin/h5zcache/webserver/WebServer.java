/*
 * Serves offline H5 package files from local storage through an embedded NanoHTTPD server. serve
 * answers preflight requests directly; every other request goes through supportLocalH5Resource,
 * and the result is wrapped with CORS headers. Paths of the form /ydH5/module/version/... carry
 * their own module and version; loading the index page this way also stores them in preferences.
 * Other paths take module and version from a /ydH5 referer, or else from those preferences, so a
 * page's index must be served before its referer-less relative requests can be found. fileStream
 * streams the resolved file or falls back to a 404.
 */
package com.prisalin.h5zcache.webserver;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.prisalin.h5zcache.file.FileConstants;
import com.prisalin.log.LogUtils;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

public class WebServer extends NanoHTTPD {
    public static final String TAG = "HttpServer...";
    /***
     * 远程地址路径
     */
    public static final String URL_PATH = "ydH5";

    /***
     * 离线包默认首页路径
     */
    public static final String INDEX_PATH = "ydH5IndexPage";

    /***
     * 公共资源路径
     */
    public static final String COMMON_RESOURCE_PATH = "/resource";

    /***
     * 默认服务器端口
     */
    public static final int DEFAULT_SERVER_PORT = 9988;
    /**
     * Application context kept so the server does not hold an activity; used for the module
     * preferences.
     */
    private Context mContext;

    /***
     * h5 离线包目录路径
     */
    public String h5FileBaseDir;

    /**
     * When true, preflight answers leave OPTIONS out of the allowed methods.
     */
    private boolean noCors = false;

    public WebServer(Context context, int port) {
        super(port);
        mContext = context.getApplicationContext();
        // All offline packages are looked up below this directory, and every resolved path must
        // stay inside it.
        h5FileBaseDir = FileConstants.getH5AppsDir(mContext).getAbsolutePath();
        // Adds an extension mapping so .wasm files get a MIME type through getMimeTypeForFile.
        mimeTypes().put("wasm", "application/wasm");
    }

    public WebServer(String hostname, int port) {
        // Sets neither mContext nor h5FileBaseDir.
        super(hostname, port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Preflights are answered without touching the file system.
        if (ResponseManager.isPreflightRequest(session)) {
            return ResponseManager.responseCors(session, noCors);
        }

        Response response = supportLocalH5Resource(session);
        return ResponseManager.wrapResponse(session, response);
    }

    /***
     * 支持本地离线包h5文件访问
     */
    private Response supportLocalH5Resource(IHTTPSession session) {
        Response response;
        String url = session.getUri();
        String fileName = "";

        try {
            Uri uri = Uri.parse(url);
            List<String> paths = uri.getPathSegments();

            // A request for "/" has no segments and ends as 404.
            if (paths == null || paths.size() < 1) {
                return ResponseManager.response404(session, url);
            }

            String endValue = paths.get(0);
            String lastValue = paths.get(paths.size() - 1);

            if (URL_PATH.equals(endValue)) {
                // ydH5/moduleName/version/ydH5IndexPage
                // ydH5/moduleName/version/dist/js/app.js
                // ydH5/moduleName/version/dist/css/app.css
                // ......

                if (paths.size() < 3) {
                    return ResponseManager.response404(session, url);
                }

                String moduleName = paths.get(1);
                String version = paths.get(2);

                if (INDEX_PATH.equals(lastValue)) { // 加载首页
                    // 保存url中的moduleName和version至sharePrefence中
                    ResponseManager.saveModuleNameAndVersion(mContext, moduleName, version);
                    fileName = ResponseManager.dealOfflinePacakgeIndexPage(mContext, moduleName, version, h5FileBaseDir);
                } else {
                    Uri.Builder uriBuilder = new Uri.Builder();
                    // Drops ydH5, module and version: /ydH5/shop/1.2/dist/js/app.js rebuilds to
                    // /dist/js/app.js.
                    for (int i = 3; i < paths.size(); i++) {
                        uriBuilder.appendPath(paths.get(i));
                    }
                    fileName = ResponseManager.dealOfflinePacakgeRelativeFile(uriBuilder.build().getPath(), h5FileBaseDir, moduleName, version);
                }

            } else {
                String moduleName = null;
                String version = null;
                Map<String, String> headers = session.getHeaders();

                if (!headers.isEmpty() && headers.containsKey(ResponseManager.REFERER)) {
                    String referer = headers.get(ResponseManager.REFERER);

                    if (!TextUtils.isEmpty(referer)) {
                        Pair<String, String> result = getModuleAndVersion(headers.get(ResponseManager.REFERER));

                        if (result != null) {
                            moduleName = result.first;
                            version = result.second;
                        }
                    }
                }

                // Each value falls back on its own to what the last index page load saved.
                if (moduleName == null) {
                    moduleName = ResponseManager.getModuleNameFromSp(mContext);
                }

                if (version == null) {
                    version = ResponseManager.getVersionFromSp(mContext);
                }

                // The raw request URI is used here, since these requests carry no /ydH5 prefix to
                // strip.
                fileName = ResponseManager.dealOfflinePacakgeRelativeFile(session.getUri(), h5FileBaseDir, moduleName, version);
            }

            response = fileStream(session, fileName);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().infoTagged(TAG, url + "转换链接异常" + e.getMessage());
            // Any exception while parsing or resolving becomes a 404 for the requested URL rather
            // than an error status.
            return ResponseManager.response404(session, url);
        }
    }

    /**
     * 手动发送文件流
     */
    public Response fileStream(IHTTPSession session, String filePath) {
        Response response;

        // A null or empty path, as returned when resolution fails, gives a 404.
        if (filePath != null && !filePath.isEmpty()) {
            try {
                File file = new File(filePath);

                if (file.exists()) {
                    FileInputStream inputStream = new FileInputStream(filePath);
                    // Looked up by file extension; an unknown type is sent as an empty MIME string
                    // rather than null.
                    String mimeType = getMimeTypeForFile(filePath);

                    if (mimeType == null) {
                        mimeType = "";
                    }

                    // Chunked, so the file length need not be known before sending; the response
                    // owns the opened stream.
                    response = newChunkedResponse(Response.Status.OK, mimeType, inputStream);
                } else {
                    response = ResponseManager.response404(session, filePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.getInstance().infoTagged(TAG, filePath + "响应文件异常" + e.getMessage());
                response = ResponseManager.response404(session, filePath);
            }
        } else {
            response = ResponseManager.response404(session, filePath);
        }

        return response;
    }


    /**
     * 返回moduleName和version的Pair对象
     */
    public Pair<String, String> getModuleAndVersion(String referer) {
        String moduleName;
        String version;

        // Only the referer's path is read; its query string plays no part here.
        Uri uri = Uri.parse(referer);
        List<String> paths = uri.getPathSegments();

        if (paths == null || paths.size() < 1) {
            return null;
        }

        String endValue = paths.get(0);

        if (URL_PATH.equals(endValue)) {
            // ydH5/moduleName/version/ydH5IndexPage
            // ydH5/moduleName/version/dist/js/app.js
            // ydH5/moduleName/version/dist/css/app.css
            // ......

            if (paths.size() < 3) {
                return null;
            }

            moduleName = paths.get(1);
            version = paths.get(2);
            return new Pair<String, String>(moduleName, version);
        }

        return null;
    }

    /**
     * Read on each preflight request, so a change affects preflights that arrive afterwards.
     */
    public void setNoCors(boolean noCors) {
        this.noCors = noCors;
    }
}
