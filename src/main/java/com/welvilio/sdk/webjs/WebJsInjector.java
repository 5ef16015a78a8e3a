/*
 * Builds the JavaScript injected into a web view: the agent source followed by a
 * WelvilioClient.WelvilioStart call whose argument is the start parameters as JSON. The script,
 * agent source and parameters live in static state shared by all callers. While
 * ConfigManager.CONFIG_VERSION matches the cached version, only the page URL and webview ID are
 * refreshed. Otherwise every parameter is reloaded from ConfigManager and the agent is reread.
 */
package com.welvilio.sdk.webjs;

import android.text.TextUtils;

import com.welvilio.sdk.agent.business.entity.NetworkTraceToJSConfig;
import com.welvilio.sdk.agent.business.entity.transfer.ConfigResponseBean;
import com.welvilio.sdk.agent.engine.webview.entity.StartParamBean;
import com.welvilio.sdk.common.gson.Gson;
import com.welvilio.sdk.config.ConfigManager;
import com.welvilio.sdk.log.LogManager;
import com.welvilio.sdk.util.AssetUtil;
import com.welvilio.sdk.util.FileUtil;
import com.welvilio.sdk.util.StringUtil;

import java.util.List;

/**
 * Builds the script that starts the agent inside a web view,
 * reusing a cached result when the configuration version has not changed.
 */
public class WebJsInjector {
    /**
     * Agent source reused by the fast path; if no source path is set and the local agent is
     * disabled, the previously loaded value stays in place.
     */
    private static String agentScript;
    private static final Gson gson = new Gson();
    /**
     * Valid only together with cachedVersion; both are written only after a successful full build.
     */
    private static volatile String cachedScript;
    /**
     * Single mutable instance; optional fields are set only when their config is non-null, so
     * values from an earlier build persist otherwise.
     */
    private static final StartParamBean startParam = new StartParamBean();
    private static volatile int cachedVersion;
    private static String defaultScript;
    private static String lastScriptKey;

    public static String buildScript(String url, int webviewID) {
        // Defaults to osType 1 with logging and debug turned off.
        return buildScript(url, 1, webviewID, false, false);
    }

    public static String buildScript(String url, int osType, int webviewID, boolean enableLogger, boolean debug) {
        // Fast path needs a non-empty cached script and an unchanged config version.
        if (!StringUtil.isEmpty(cachedScript) && cachedVersion == ConfigManager.CONFIG_VERSION.get()) {
            // agent配置和 页面没有发生过变化， 返回缓存
            if (webviewID == startParam.webviewID && TextUtils.equals(startParam.pageUrl, url)) {
                return cachedScript;
            }
            // 配置未变化，只更新页面信息
            startParam.setWebviewID(webviewID).setPageUrl(url);
            // The JSON still carries the configuration from the last full build; only the page
            // fields differ.
            String s = "WelvilioClient.WelvilioStart(" + gson.toJson(startParam) + ")";
            cachedScript = agentScript + s;
            return cachedScript;
        }
        ConfigManager instance = ConfigManager.getInstance();
        boolean isBrss = instance.isBrssEnabled();

        // 获取网络跟踪配置的javaScript
        NetworkTraceToJSConfig networkTraceToJSConfig = null;
        ConfigResponseBean.NetworkTraceConfig networkTraceConfig = instance.getNetworkTraceConfig();
        if (networkTraceConfig != null) {
            networkTraceToJSConfig = new NetworkTraceToJSConfig(networkTraceConfig);
        }

        //添加requset和response请求头key配置信息
        String[] reqHeaderTraceKey = instance.getReqHeaderTraceKeys();
        String[] respHeaderTraceKey = instance.getRespHeaderTraceKeys();
        // 客制化传输对象
        startParam.setHeaderCollectionStrategy(instance.getHeaderCollectionStrategy())
                .setReqBodyKey(instance.getReqBodyKey())
                .setReqURLKey(instance.getReqUrlKey())
                .setReqHeaderKey(instance.getReqHeaderKey())
                .setOsType(osType)
                .setPageUrl(url)
                .setEnableLogger(enableLogger)
                .setDebug(debug)
                .setBrss(isBrss)
                .setReqHeaderTraceKey(reqHeaderTraceKey)
                .setRespHeaderTraceKey(respHeaderTraceKey)
                .setWebviewID(webviewID);
        if (networkTraceToJSConfig != null) {
            startParam.setTraceConfig(networkTraceToJSConfig);
        }
        // 设置操作分析配置
        ConfigResponseBean.ModuleConfiguration.ActionAnalyseConfiguration actionAnalyseConfiguration = instance.getActionAnalyseConfiguration();
        if (actionAnalyseConfiguration != null) {
            startParam.setActionAnalyseConfiguration(actionAnalyseConfiguration);
        }
        List<ConfigResponseBean.SensitiveNetworkRule> rules = instance.getSensitiveNetworkRules();
        if (rules != null) {
            startParam.setSensitiveNetworkRules(rules);
        }
        List<String> moduleName = instance.getModuleNames();
        // 判断 模块名称是否获取到 获取到了 就更新， 没获取到就是不处理
        if (moduleName != null && !moduleName.isEmpty()) {
            // list转成数组
            String[] moduleArr = new String[moduleName.size()];
            // Copies the list in order, e.g. ["a","b"] becomes a two-element array.
            int index = 0;
            for (String s : moduleName) {
                moduleArr[index] = s;
                index++;
            }
            startParam.setModuleName(moduleArr);
        }
        String s = "WelvilioClient.WelvilioStart(" + gson.toJson(startParam) + ")";
        // A configured source path takes precedence over the bundled asset.
        String str = instance.getAgentScriptSource();
        if (!StringUtil.isEmpty(str)) {
            agentScript = FileUtil.readText(str);
        } else {
            if (instance.isLocalAgentEnabled()) {
                agentScript = AssetUtil.readAsset("welvilioAgent.web.js");
            }
        }

        // agent为空 直接不做注入
        if (StringUtil.isEmpty(agentScript)) {
            LogManager.getLogger().e("Read local agent is empty !Injection capability will be turned off !");
            // Returning an empty string means nothing is injected; cachedVersion is left
            // unchanged, so the next call with a non-empty cached script takes the fast path only
            // if the config version still matches the earlier cached value.
            return "";
        }

        cachedScript = agentScript + s;
        // Records the version used, so later calls with the same version reuse this script or only
        // patch page info.
        cachedVersion = ConfigManager.CONFIG_VERSION.get();
        return cachedScript;
    }
}
