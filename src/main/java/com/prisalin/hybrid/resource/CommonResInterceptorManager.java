/*
 * Serves WebView resource requests from local files. It decodes the Base64 resource query
 * parameter of a request URL into the real resource URL and uses the same parameter as the cached
 * file's name. For .js and .css resources it looks first in the common module directory named by a
 * JSON config file, then in an other-res download directory, and last it downloads the file. One
 * instance per process, made by getInstance, holds the context, the config file and the async flag
 * that all lookups share. Each failure is printed and gives a null response.
 */
package com.prisalin.hybrid.resource;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.MimeTypeMap;
import com.prisalin.filemanager.file.FileUtils;
import com.prisalin.h5zcache.file.FileConstants;
import com.prisalin.h5zcache.util.Base64Tools;
import com.prisalin.h5zcache.util.DownloadUtils;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CommonResInterceptorManager {


    private Context mContext;

    /**
     * Config JSON that getCommonResPath reads again on each lookup, so a change to the file takes
     * effect on the next request.
     */
    private File mFile;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile CommonResInterceptorManager instance;

    /**
     * When true, a missing resource is downloaded in the background and the current request gets
     * null instead of waiting for the file.
     */
    private boolean asyncLoadRes = false;

    /**
     * Entry point for both overloads; returns null whenever the URL is not served from a local or
     * freshly downloaded file.
     */
    public WebResourceResponse interceptor(String url){
        return getResourceFromCache(url);
    }

    public WebResourceResponse interceptor(WebResourceRequest webResourceRequest){
        return interceptor(webResourceRequest.getUrl().toString());
    }



    /**
     * Only the application context is kept, so the singleton holds no Activity passed in by the
     * first caller.
     */
    private CommonResInterceptorManager(Context context){
        this.mContext = context.getApplicationContext();
        String sepator = File.separator;

        String path = "data/data"+sepator+mContext.getPackageName()+sepator+"files"+sepator+"config_cache"+sepator+"h5_app.json";

        mFile = new File(path);
    }


    private WebResourceResponse downloadH5CommonRes(String resUrl){
        //将替换后的url 重新加载
        if(mContext == null){
            throw new IllegalArgumentException("context不能为空");
        }

        try {
            // Downloads land under the same other-res folder that getResLocalOrNet checks;
            // DownloadUtils chooses the file name and returns the path that is streamed back.
            String localPath = FileConstants.getYdH5DownloadDir(YdLocalConfigManage.getInstance().getApplication()).getAbsolutePath()
                    +File.separator+"other-res";
            if(!asyncLoadRes){
                String path = DownloadUtils.getInstance().downloadFile(resUrl, localPath);
                // The MIME type comes from the extension of the resource URL, not from the
                // downloaded file.
                String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(resUrl);
                String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
                return new WebResourceResponse(mimeTypeFromExtension,"UTF-8", new FileInputStream(path));
            }else{
                DownloadUtils.getInstance().downloadFileAsync(resUrl, localPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the string at h5_app_download_state.h5_common_module.path in the config file, or
     * null when the file is missing or empty or the path key is absent.
     */
    private String getCommonResPath(){
        if(mFile.exists()){
            String jsonStr = FileUtils.readFileToString(mFile);
            if(!TextUtils.isEmpty(jsonStr)){
                JSONObject jsonObject = JSON.parseObject(jsonStr);
                if(jsonObject.containsKey("h5_app_download_state")){
                    JSONObject h5AppDownloadObj = jsonObject.getJSONObject("h5_app_download_state");
                    if(h5AppDownloadObj.containsKey("h5_common_module")){
                        JSONObject commonModuleJsonObj = h5AppDownloadObj.getJSONObject("h5_common_module");
                        if(commonModuleJsonObj.containsKey("path")){
                            return commonModuleJsonObj.getString("path");
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Only an exact .css or .js ending counts, so a.js?v=1 gives null because the URL ends with
     * the query string.
     */
    private String getFileSuffix(String resUrl){
        if(resUrl.endsWith(".css")){
           return ".css";
        }else if(resUrl.endsWith(".js")){
            return ".js";
        }

        return null;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static CommonResInterceptorManager getInstance(Context context) {
        if (instance == null) {
            // 同步代码块
            synchronized (CommonResInterceptorManager.class) {
                if (instance == null) {
                    instance = new CommonResInterceptorManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取URL中的指定参数值
     * @param url
     * @param paramName
     * @return
     */
    public static String getParamVal(String url, String paramName){
        if(url == null || paramName == null){
            return null;
        }

        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(paramName);

    }

    /**
     * hashKey is the file name inside other-res; an existing file is streamed back, otherwise the
     * resource goes through downloadH5CommonRes.
     */
    private WebResourceResponse getResLocalOrNet(String resUrl, String hashKey){
        try {
            String baseDir = FileConstants.getYdH5DownloadDir(YdLocalConfigManage.getInstance().getApplication()).getAbsolutePath()
                    +File.separator+"other-res";
            String localPath = baseDir+File.separator+hashKey;
            File localFile = new File(localPath);
            // A key whose canonical path leaves other-res, for example through .. segments, gets
            // null rather than a file read or a download.
            if(!isWithinDir(new File(baseDir), localFile)){
                return null;
            }
            if(localFile.exists()){
                String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(resUrl);
                String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
                return new WebResourceResponse(mimeTypeFromExtension,"UTF-8", new FileInputStream(localPath));
            }else{
                return downloadH5CommonRes(resUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private WebResourceResponse getResourceFromCache(String url){
        WebResourceResponse  webResourceResponse =null;

        try {
            if(!TextUtils.isEmpty(url)){
                String hashKey = getParamVal(url, "resource");
                if(!TextUtils.isEmpty(hashKey)){
                    String resUrl = Base64Tools.decode(hashKey);
                    LogUtils.getInstance().info("=======base64=="+hashKey+":----=decodeStr==="+resUrl);
                    String suffix = getFileSuffix(resUrl);
                    String commonResPath = getCommonResPath();
                    // Without a common module path, or for a resource that is not js or css, the
                    // lookup goes straight to other-res.
                    if(TextUtils.isEmpty(commonResPath) || TextUtils.isEmpty(suffix)){
                        //本地公共模块未下载 或者 不是 js/css 类型的资源
                        webResourceResponse = getResLocalOrNet(resUrl, hashKey+suffix);
                    }else{
                        String filePath = commonResPath + File.separator + hashKey + suffix;
                        File file = new File(filePath);
                        // Same containment check as for other-res, here against the common module
                        // directory.
                        if(!isWithinDir(new File(commonResPath), file)){
                            return null;
                        }
                        if(file.exists()){
                            String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(resUrl);
                            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
                            webResourceResponse = new WebResourceResponse(mimeTypeFromExtension,"UTF-8",
                                    new FileInputStream(filePath));
                        }else{
                            //不在本地公共模块 需要下载下来
                            webResourceResponse = getResLocalOrNet(resUrl, hashKey+suffix);
                        }
                    }
                }
            }
        }catch (Exception e){
           e.printStackTrace();
        }

        return webResourceResponse;

    }

    public void setAsyncLoadRes(boolean asyncLoadRes) {
        this.asyncLoadRes = asyncLoadRes;
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links; the trailing separator means
     * the file must lie strictly below dir, so dir /a/b accepts /a/b/x but rejects /a/b and
     * /a/bc/x.
     */
    private static boolean isWithinDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath + File.separator);
    }
}
