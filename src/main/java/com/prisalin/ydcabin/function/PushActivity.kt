/*
 * Handles a tap on a push notification. It stores the push payload from the "parm" extra in the
 * companion, sends the user to registration, an unlock screen or MainActivity, then finishes. The
 * stored pageType and pushJson wait in the companion until dispatchPushEvent is called. That call
 * posts them once on EventBus and resets them.
 */
package com.prisalin.ydcabin.function

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.prisalin.common_lib.bean.EventCenter
import com.prisalin.yysmsnewsdk.utils.JsonUtils
import com.prisalin.ydcabin.common.data.AppData
import com.prisalin.ydcabin.common.util.JumpUtil
import com.prisalin.ydcabin.function.login.activity.FingerLoginActivity
import com.prisalin.ydcabin.function.login.activity.GestureLoginActivity
import com.prisalin.ydcabin.function.login.activity.RegisterActivity
import com.prisalin.ydcabin.function.main.bean.PushMessage
import org.greenrobot.eventbus.EventBus

/**
 * @describe: 推送消息点击
 */
class PushActivity : AppCompatActivity() {

    private val tag = "PushActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

         val parm = intent.getStringExtra("parm")
         try {
             if (parm!=null) {
                 // If parsing throws, neither field changes and any earlier stored push stays in
                 // place; the error is only logged.
                 val pushMessage =  JsonUtils.parseJson(parm, PushMessage::class.java)
                 // The raw JSON is kept, not the parsed object, and later becomes the event
                 // payload.
                 pushJson = parm
                 pageType =  pushMessage.pageType
             }
         }catch (e:Exception){
             e.message?.let { Log.i(tag, it) }
         }

        Log.i(tag, "onCreate")
        Log.i(tag, "onCreate:$parm")
        if (!AppData.isLoggedIn()) {
            JumpUtil.startRegisterActivity(this)
        } else {
            // 已经登录
            if (!MainActivity.isActive) {// 未打开过应用,
            // 进入手势或其他登录页（根据 用户 设置的启动密码方式）
                val intentClass = if (AppData.isLoggedIn()) {
                    when (AppData.getLoginType()) {
                        0 -> FingerLoginActivity::class.java
                        1 -> GestureLoginActivity::class.java
                        else -> RegisterActivity::class.java // 找不到登录方式
                    }
                } else {
                    RegisterActivity::class.java // 没有登录
                }
                startActivity(Intent(this, intentClass))
            } else {
                // 已打开,进主页面
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
            }
        }

        // This activity only routes, and it closes in every branch.
        finish()
    }

    companion object Datas {
        var pushJson: String? = null

        /** "1000" 表示没有待处理的推送 */
        var pageType: String = "1000"

        /** 有待处理的推送时发出对应事件，然后清空推送数据 */
        fun dispatchPushEvent() {
            // Example: pageType "2" posts EventCenter("2", json), while the default "1000" posts
            // nothing; both fields are reset either way.
            if ("1000" != pageType) {
                EventBus.getDefault().post(EventCenter(pageType, pushJson))
            }
            pageType = "1000"
            pushJson = null
        }
    }
}
