/*
 * Maps offline H5 package requests to files under a base directory and builds the HTTP responses
 * the local server sends back. Each path builder joins baseDir, module name, version and a
 * relative part, then passes the result through insideBaseDir, so callers get either a path inside
 * baseDir or null. The module name and version of the last index page loaded are kept in the
 * "h5_module_info" preferences, for later requests that carry no module information. The response
 * helpers build a 404 page, attach CORS headers to any response, and answer browser preflight
 * requests.
 */
package com.prisalin.h5zcache.webserver;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.prisalin.filemanager.file.UrlUtil;
import com.prisalin.h5zcache.file.FileConstants;
import com.prisalin.h5zcache.util.Base64Tools;
import com.prisalin.h5zcache.util.ConfigFileUtils;
import com.prisalin.h5zcache.util.DownloadUtils;
import com.prisalin.h5zcache.util.StringUtils;
import com.prisalin.localconfig.YdLocalConfigManage;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.util.Map;

@Instrumented
public class ResponseManager {
    /**
     * Map keys that must both be present for a module name and version to be read from request
     * parameters.
     */
    public static final String NAME = "name";
    public static final String VERSION = "version";
    public static final String RESOURCE = "resource";
    /**
     * Lower case because NanoHTTPD stores request header names in lower case, so "Referer" would
     * never match.
     */
    public static final String REFERER = "referer";
    private static final String DEFAULT_ALLOW_HEADERS = "Content-Type";
    private static final String ALLOW_METHODS = "POST,GET,PUT,DELETE";
    /**
     * The enum constant prints as its name, giving the method list plus ",OPTIONS"; sent when
     * noCors is false.
     */
    private static final String ALLOW_METHODS_CORS = "POST,GET,PUT,DELETE," + NanoHTTPD.Method.OPTIONS;

    /***
     * 处理离线包首页地址
     */
    public static String dealOfflinePacakgeIndexPage(Map<String, String> data, String baseDir) {
        String filepath = null;

        // Both keys are required; a map with only one of them yields null rather than a partial
        // path.
        if (!data.isEmpty() && data.containsKey(NAME) && data.containsKey(VERSION)) {
            String name = data.get(NAME);
            String version = data.get(VERSION);
            // Example: name "shop", version "1.2" gives baseDir/shop/1.2/index.html, returned
            // unchanged if it resolves inside baseDir.
            filepath = insideBaseDir(baseDir + File.separator + name + File.separator + version + File.separator + "index.html", baseDir);
        }

        return filepath;
    }

    /***
     * 处理离线包首页地址
     */
    public static String dealOfflinePacakgeIndexPage(Context context, String name, String version, String baseDir) {
        String filepath = null;

        // The context argument plays no part in the result; only name and version decide it.
        if (name != null && version != null) {
            filepath = insideBaseDir(baseDir + File.separator + name + File.separator + version + File.separator + "index.html", baseDir);
        }

        return filepath;
    }

    /**
     * 处理主路径下的相对路径文件请求
     * 例：/dist/js/app.js -> baseDir/name/version/dist/js/app.js
     */
    public static String dealOfflinePacakgeRelativeFile(NanoHTTPD.IHTTPSession session, String baseDir) {
        String filepath = null;
        Map<String, String> headers = session.getHeaders();

        // Without a referer the request cannot be tied to a module, so null is returned and the
        // caller answers with 404.
        if (!headers.isEmpty() && headers.containsKey(REFERER)) {
            String referer = headers.get(REFERER);

            if (TextUtils.isEmpty(referer)) {
                return filepath;
            }

            // Here the name and version come from the parameters UrlUtil.parseUrlParams returns
            // for the referer, not from its path segments.
            Map<String, String> data = UrlUtil.parseUrlParams(referer);

            if (!data.isEmpty() && data.containsKey(NAME) && data.containsKey(VERSION)) {
                String name = data.get(NAME);
                String version = data.get(VERSION);
                // The request URI already starts with "/", so no separator is inserted: referer
                // with name=shop&version=1.2 and URI /dist/js/app.js gives
                // baseDir/shop/1.2/dist/js/app.js.
                filepath = insideBaseDir(baseDir + File.separator + name + File.separator + version + session.getUri(), baseDir);
            }
        }

        return filepath;
    }

    /**
     * 处理主路径下的相对路径文件请求
     * 例：/dist/js/app.js -> baseDir/name/version/dist/js/app.js
     */
    public static String dealOfflinePacakgeRelativeFile(String relative,
                                                        String baseDir,
                                                        String name,
                                                        String version) {
        String filepath = null;

        // Empty strings are rejected as well as null, which covers the "" defaults returned by the
        // preference getters when nothing was saved.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(version)) {
            // The relative part is expected to begin with a separator, as the rebuilt path and the
            // raw request URI both do.
            filepath = insideBaseDir(baseDir + File.separator + name + File.separator + version + relative, baseDir);
        }
        return filepath;
    }

    /**
     * 返回位于 baseDir 目录之内的文件路径，否则返回 null
     */
    private static String insideBaseDir(String filepath, String baseDir) {
        try {
            // Canonical paths resolve "." and ".." segments, so baseDir/m/1/../../../x becomes a
            // path outside baseDir and fails the prefix test below.
            String base = new File(String.valueOf(baseDir)).getCanonicalPath();
            String target = new File(filepath).getCanonicalPath();
            // The trailing separator stops a sibling such as /data/h5apps2 from matching base
            // /data/h5apps, and also means baseDir itself is never accepted.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;

            if (target.startsWith(prefix)) {
                // The path as built is returned, not its canonical form.
                return filepath;
            }
        } catch (IOException e) {
            // An I/O failure while resolving either path falls through to null, so the request is
            // treated as not found.
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 处理 项目公共资源文件的请求
     */
    @Deprecated
    public static String dealCommonResource(Map<String, String> params, Context context) {
        // Starts as "" rather than null, so an absent resource parameter returns an empty path.
        String filePath = "";
        String resource = params.get(RESOURCE);

        if (!TextUtils.isEmpty(resource)) {
            // The encoded value names the cached file, while the decoded URL supplies the file
            // suffix and the download address.
            String url = Base64Tools.decode(resource);
            String fileSuffix = StringUtils.getFileSuffix(url);
            String commonPath = ConfigFileUtils.getCommonResPath(context);

            if (new File(commonPath).exists()) {
                // 先找1: 公共资源目录
                String commonResFilePath = commonPath + File.separator + "" + resource + fileSuffix;

                if (new File(commonResFilePath).exists()) {
                    filePath = commonResFilePath;
                } else {
                    // 再找2: 下载目录下的 other-res
                    commonResFilePath = FileConstants.getYdH5DownloadDir(YdLocalConfigManage.getInstance().getApplication()).getAbsolutePath() + File.separator + "other-res" + File.separator + "" + resource + fileSuffix;

                    if (new File(commonResFilePath).exists()) {
                        filePath = commonResFilePath;
                    } else {
                        // 再找3: 下载公共资源文件
                        filePath = downloadCommonResource(url, context);
                    }
                }
            } else {
                // 再找2: 下载目录下的 other-res
                String commonResFilePath = FileConstants.getYdH5DownloadDir(YdLocalConfigManage.getInstance().getApplication()).getAbsolutePath() + File.separator + "other-res" + File.separator + "" + resource + fileSuffix;

                if (new File(commonResFilePath).exists()) {
                    filePath = commonResFilePath;
                } else {
                    // 再找3: 下载公共资源文件
                    filePath = downloadCommonResource(url, context);
                }
            }
        }

        return filePath;
    }

    /**
     * Downloads into the other-res folder searched by dealCommonResource, so a later request finds
     * the file without downloading again.
     */
    private static String downloadCommonResource(String url, Context context) {
        if (context == null || TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("context或者url为空");
        }

        try {
            String downloadDir = FileConstants.getYdH5DownloadDir(YdLocalConfigManage.getInstance().getApplication()).getAbsolutePath() + File.separator + "other-res";
            // Returns whatever path DownloadUtils reports; any exception during the download is
            // logged and turned into null.
            return DownloadUtils.getInstance().downloadFile(url, downloadDir);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 存储 moduleName和version至sharePrefence中
     */
    public static void saveModuleNameAndVersion(Context context, String moduleName, String version) {
        SharedPreferences preferences = context instanceof Context
                ? XMLParseInstrumentation.getSharedPreferences(context, "h5_module_info", Context.MODE_PRIVATE)
                : context.getSharedPreferences("h5_module_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("moduleName", moduleName);
        editor.putString("version", version);
        // commit writes synchronously on the serving thread, so the values are stored before the
        // response for the index page is built.
        editor.commit();
    }

    /**
     * 获取离线包模块名称
     */
    public static String getModuleNameFromSp(Context context) {
        SharedPreferences preferences = context instanceof Context
                ? XMLParseInstrumentation.getSharedPreferences(context, "h5_module_info", Context.MODE_PRIVATE)
                : context.getSharedPreferences("h5_module_info", Context.MODE_PRIVATE);
        // Returns "" when no index page has been loaded yet, which the relative path builders
        // treat as no module.
        return preferences.getString("moduleName", "");
    }

    /**
     * 获取离线包版本号
     */
    public static String getVersionFromSp(Context context) {
        SharedPreferences preferences = context instanceof Context
                ? XMLParseInstrumentation.getSharedPreferences(context, "h5_module_info", Context.MODE_PRIVATE)
                : context.getSharedPreferences("h5_module_info", Context.MODE_PRIVATE);
        return preferences.getString("version", "");
    }

    /***
     * 404 响应数据处理
     */
    public static NanoHTTPD.Response response404(NanoHTTPD.IHTTPSession session, String url) {
        // htmlEncode escapes the URL so request text is shown as text, not parsed as markup;
        // String.valueOf turns a null path into "null".
        String no404 = "Sorry,Can't Found" + TextUtils.htmlEncode(String.valueOf(url)) + " !";
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "", "<!DOCTYPE html><html><body>" + no404 + "</body></html>\n");
    }


    /**
     * 处理跨域情况
     */
    public static NanoHTTPD.Response wrapResponse(NanoHTTPD.IHTTPSession session, NanoHTTPD.Response response) {
        if (response != null) {
            Map<String, String> header = session.getHeaders();
            // Credentials are allowed together with an echoed origin; "*" is used only when the
            // request sent no Origin header.
            response.addHeader("Access-Control-Allow-Credentials", "true");
            response.addHeader("Access-Control-Allow-Origin", TextUtils.isEmpty(header.get("Origin".toLowerCase())) ? "*" : header.get("Origin".toLowerCase()));
            String requestHeaders = header.get("Access-Control-Request-Headers".toLowerCase());
            // The requested headers are echoed only when present, so a plain request does not get
            // an Access-Control-Allow-Headers header.
            if (requestHeaders != null) {
                response.addHeader("Access-Control-Allow-Headers", requestHeaders);
            }
        }
        return response;
    }

    /***
     * 是否为预请求判断
     */
    public static boolean isPreflightRequest(NanoHTTPD.IHTTPSession session) {
        Map<String, String> headers = session.getHeaders();

        // All four must hold; an OPTIONS request missing any of these headers is not treated as a
        // preflight and goes on to file lookup.
        boolean flag = NanoHTTPD.Method.OPTIONS.equals(session.getMethod())
                && headers.containsKey("origin")
                && headers.containsKey("access-control-request-method")
                && headers.containsKey("access-control-request-headers");

        return flag;
    }

    /**
     * 预请求的跨域响应
     */
    public static NanoHTTPD.Response responseCors(NanoHTTPD.IHTTPSession session, boolean noCors) {
        // An empty 200 body passed through wrapResponse first, so the preflight answer carries the
        // same origin and credential headers as normal responses.
        NanoHTTPD.Response response = wrapResponse(session, NanoHTTPD.newFixedLengthResponse(""));
        Map<String, String> headers = session.getHeaders();
        response.addHeader("Access-Control-Allow-Methods", noCors ? ALLOW_METHODS : ALLOW_METHODS_CORS);
        String allowHeaders = headers.get("Access-Control-Request-Headers".toLowerCase());
        response.addHeader("Access-Control-Allow-Headers", TextUtils.isEmpty(allowHeaders) ? DEFAULT_ALLOW_HEADERS : allowHeaders);
        // Max-Age 0 makes the browser repeat the preflight for each cross-origin request instead
        // of caching the answer.
        response.addHeader("Access-Control-Max-Age", "0");
        return response;
    }

}
