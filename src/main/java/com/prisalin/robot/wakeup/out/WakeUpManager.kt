/*
 * Wraps a WakeUpEngine as a process-wide singleton. initWakeUp builds the engine and a parameter
 * map from the app's manifest meta-data. Every start path ends in internalStart, which turns that
 * map into JSON and sends the start event through the engine's event manager. startWakeUp asks for
 * the record-audio permission first, while startWakeUpNoPer and the lifecycle observer start only
 * if that permission is already granted. initWakeUp must run first: before it, stop and release do
 * nothing and startWakeUpNoPer fails on the null context.
 */
package com.prisalin.robot.wakeup.out

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.wakeup.WakeUpEngine
import com.permissionx.guolindev.PermissionX
import com.prisalin.robot.wakeup.listener.IWakeupListener
import org.json.JSONObject

object WakeUpManager {
    const val GLOBAL_TAG = "YdWakeUp"
    /**
     * Null until initWakeUp runs; each initWakeUp call replaces it with a new engine bound to the
     * given listener.
     */
    private var wakeUpEngine: WakeUpEngine? = null
    /**
     * After initWakeUp this holds at most appid; internalStart adds kws-file to this same map on
     * each start, so that key is overwritten rather than duplicated.
     */
    private var initParams: MutableMap<String, Any>? = null
    private var applicationContext: Context? = null

    private fun internalStart() {
        // Null means initWakeUp never ran. Empty means SPEECH_APP_ID was missing or the package
        // lookup failed, since appid is the only key initWakeUp adds.
        if (initParams.isNullOrEmpty()) {
            Log.e(GLOBAL_TAG, "Manifest 文件参数解析有误 启动唤醒失败")
            return
        }
        // 唤醒资源文件从 assets 中加载
        initParams!!["kws-file"] = "assets:///WakeUp.bin"

        if (wakeUpEngine != null){
            try {
                val json = JSONObject(initParams as MutableMap<*, *> )
                val params = json.toString()
                // eventManager may be null; the safe call below then skips the send without
                // logging anything.
                val manager = wakeUpEngine!!.eventManager
                // 发送唤醒启动事件
                manager?.send("wp.start", params, null, 0, 0)
            }catch (e:Exception){
                e.printStackTrace()
                Log.e(GLOBAL_TAG, "SpeechConstant.WAKEUP_START failed ")
            }
        }
    }

    /**
     * 初始化
     * @param eventListener 用于回调
     */
    fun initWakeUp(context:Context,eventListener: IWakeupListener,backStopAuto:Boolean =true){
        applicationContext = context.applicationContext
        wakeUpEngine = WakeUpEngine(context, eventListener)
        val params = mutableMapOf<String, Any>()
        try {
            val applicationInfo = context.applicationContext.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val metaData = applicationInfo.metaData

            // A missing key or missing meta-data leaves appid empty.
            val appId = metaData?.get("SPEECH_APP_ID")?.toString() ?: ""
            if (TextUtils.isEmpty(appId)) {
                Log.e("WakeUp", "请在 manifest 文件中设置 SPEECH_APP_ID")
            } else {
                params["appid"] = appId
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // If the package lookup threw, params is still empty here, so the failure shows up only
        // later, when internalStart logs and returns.
        initParams = params
        // The same observer instance is added on each call, and a lifecycle registry ignores an
        // observer that is already registered, so repeated init does not double the callbacks.
        if (backStopAuto){
            // 监听 APP 进入后台 和  进入前台
            ProcessLifecycleOwner.get().lifecycle.addObserver(processObserver)
        }
    }

    /**
     * 进入后台时停止唤醒，回到前台时在已有录音权限的情况下重新启动
     */
    private val processObserver: LifecycleObserver = object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onEnterBackground() {
            wakeUpEngine?.stopWakeUp()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onEnterForeground() {
            // This goes through the silent permission check, so returning to the foreground never
            // opens a dialog and wake-up stays off without record-audio.
            startWakeUpNoPer()
        }
    }
    /**
     * 停止引擎
     */
    fun stopWakeUp(){
        wakeUpEngine?.stopWakeUp()
    }

    /**
     * 释放唤醒
     */
    fun release(){
        if (wakeUpEngine != null){
            try {
                wakeUpEngine!!.stopWakeUp()
                // The engine's own listener is detached before eventManager is cleared so no
                // further events reach it; wakeUpEngine itself stays non-null.
                wakeUpEngine!!.eventManager?.unregisterListener(wakeUpEngine!!.listener)
                wakeUpEngine!!.eventManager = null
                wakeUpEngine!!.isInitialized = false
                Log.i(GLOBAL_TAG,"唤醒释放")
            }catch (e:Exception){
                e.printStackTrace()
                Log.e(GLOBAL_TAG, "WakeUp Release failed ")
            }
        }
    }

    /**
     * 启动唤醒引擎 （权限申请后 启动）
     */
    fun startWakeUp(activity: FragmentActivity){
        // PermissionX shows the explain and settings dialogs after a denial. internalStart runs
        // only when RECORD_AUDIO is granted, and it still needs initParams from initWakeUp.
        PermissionX.init(activity).permissions(Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "授予录音权限用于唤醒小达", "授权", "取消")
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "授予录音权限用于唤醒小达", "授权", "取消")
                }
                .request{ allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>->
                    if (allGranted){
                        internalStart()
                    }else{
                        Log.e(GLOBAL_TAG, "未授予录音权限，唤醒启动失败")
                    }
                }
    }
    /**
     * 启动唤醒引擎 （权限已经确定后 启动）
     */
    /**
     * H5 打开语音唤醒时调用：初始化后在已有录音权限时开始监听。identification 是页面给的标识，唤醒结果只写日志。
     */
    fun initWithContext(context: Context, identification: String) {
        // With no third argument backStopAuto stays true, so this path also registers the
        // background/foreground observer.
        initWakeUp(context, object : IWakeupListener {
            override fun onSuccess(word: String?, result: WakeUpResult) {
                Log.i(GLOBAL_TAG, "$identification wake up: $word")
            }

            override fun onError(errorCode: Int, errorMessage: String?, result: WakeUpResult) {
                Log.e(GLOBAL_TAG, "$identification wake up error $errorCode: $errorMessage")
            }

            override fun onReady() {
            }

            override fun onStop() {
            }
        })
        startWakeUpNoPer()
    }

    fun startWakeUpNoPer(){
        // The !! throws if this is called before initWakeUp. A denial returns without logging,
        // unlike startWakeUp.
        if (ContextCompat.checkSelfPermission(applicationContext!!,Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
            return
        }
        internalStart()
    }
}
