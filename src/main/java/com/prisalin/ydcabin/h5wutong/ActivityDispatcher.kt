package com.prisalin.ydcabin.h5wutong

import android.app.Activity

import com.alibaba.fastjson.JSON
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.hybrid.AbstractNavigatorDispatcher

/**
 * Returns true once the text is parsed, so the request counts as handled even when its params
 * fail or neither "pageAction" nor "js" is present. A text that is not JSON throws to the
 * navigator module, which answers the page with an error.
 */
class ActivityDispatcher : AbstractNavigatorDispatcher() {
    override fun pushDispatcher(json: String?, activity: Activity?): Boolean {
        val parses = JSON.parseObject(json)
        try {
            var params: String? = null
            if (parses.containsKey("params")) {
                // The value is turned into text and parsed again below, so "params" must hold a
                // JSON object for its keys to reach paramsMap.
                params = "${parses["params"]}"
            }
            LogUtils.i("pushDispatcher", params)
            // "pageAction" wins when both keys are present. The start flag is true for pageAction
            // and false for js.
            if (parses.containsKey("pageAction")) {
                val pageAction = "${parses["pageAction"]}"
                val paramsMap = HashMap<String, Any?>()
                if(params != null) {
                    val paramsParses = JSON.parseObject(params)
                    val keys = paramsParses.keys
                    for(key in keys){
                        paramsMap.put(key, paramsParses[key])
                    }
                }
                LogUtils.i("pushDispatcher", "$paramsMap ssss")
                // With no activity, nothing is started but true is still returned.
                activity?.let {
                    WuTongWebViewActivity.launchH5Activity(it, pageAction, true, paramsMap as HashMap<String, Any>)
                }
            } else if (parses.containsKey("js")) {
                val js = "${parses["js"]}"
                val paramsMap = HashMap<String, Any?>()
                if(params != null) {
                    val paramsParses = JSON.parseObject(params)
                    val keys = paramsParses.keys
                    for(key in keys){
                        paramsMap.put(key, paramsParses[key])
                    }
                }
                activity?.let {
                    WuTongWebViewActivity.launchH5Activity(it, js, false, paramsMap as HashMap<String, Any>)
                }
            }

        } catch (e: Exception) {
            LogUtils.i("pushDispatcher", e.message)
        }

        return true

    }
}
