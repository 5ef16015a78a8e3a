/*
 * Builds DingTalk share requests for an online image, plain text or a web page and hands them to
 * an IDDShareApi supplied by the caller. Each share method returns early on empty input or when
 * isDDAppReady fails, and that check may show toasts through the held Context. Otherwise the
 * method wraps its specific message in a DDMediaMessage inside a SendMessageToDD.Req. The
 * sendToDing flag then chooses between sendReqToDing and sendReq.
 */
package com.prisalin.ydcabin.utils

import android.content.Context
import android.widget.Toast

import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD

/**
 * 分享模块
 */
class DDShareUtil(private val context: Context) {
    /**
     * 判断钉钉是否安装或支持，两项都会检查并分别提示
     */
    fun isDDAppReady(api: IDDShareApi): Boolean {
        // Both checks always run, so when DingTalk is missing and the API is unsupported, two
        // toasts show one after the other.
        var ready = true
        if (!api.isDDAppInstalled()) {
            Toast.makeText(context, "未安装钉钉，请下载安装", Toast.LENGTH_LONG).show()
            ready = false
        }
        if (!api.isDDSupportAPI()) {
            Toast.makeText(context, "钉钉版本过低", Toast.LENGTH_LONG).show()
            ready = false
        }
        return ready
    }

    /**
     * 图片分享
     * imgUrl 在线图片地址
     */
    fun shareImage(mShareApi: IDDShareApi, imgUrl: String, sendToDing: Boolean) {
        if (imgUrl.isEmpty()) {
            return
        }
        // The URL is checked before readiness, so an empty imgUrl returns silently without any
        // toast.
        if (!isDDAppReady(mShareApi)) {
            return
        }

        //图片消息对象
        val imageObject = DDImageMessage()
        imageObject.mImageUrl = imgUrl

        //多媒体消息体对象
        val mMediaMessage = DDMediaMessage()
        mMediaMessage.mMediaObject = imageObject

        // req消息体对象
        val req = SendMessageToDD.Req()
        req.mMediaMessage = mMediaMessage

        // True sends straight to DingTalk; false goes through sendReq, where the user picks the
        // share type.
        if (sendToDing) {
            mShareApi.sendReqToDing(req)
        } else {
            mShareApi.sendReq(req)
        }

    }

    /**
     * 文本消息分享
     */
    fun shareText(mShareApi: IDDShareApi, text: String, sendToDing: Boolean) {
        // Unlike the image and webpage methods, readiness is checked before emptiness, so an empty
        // text can still trigger the install or version toasts.
        if (!isDDAppReady(mShareApi) || text.isEmpty()) {
            return
        }
        //文本消息对象
        val textObject = DDTextMessage()
        textObject.mText = text

        //多媒体消息体对象
        val mMediaMessage = DDMediaMessage()
        mMediaMessage.mMediaObject = textObject

        // 请求消息体
        val req = SendMessageToDD.Req()
        req.mMediaMessage = mMediaMessage

        if (sendToDing) { //发送到钉钉
            mShareApi.sendReqToDing(req)
        } else { // 让用户来选择分享类型
            mShareApi.sendReq(req)
        }

    }

    /**
     * 网页消息分享
     */
    fun shareWebpage(mShareApi: IDDShareApi, url: String, title: String, thumdUrl: String, sendToDing: Boolean) {
        if (url.isEmpty()) {
            return
        }
        if (!isDDAppReady(mShareApi)) {
            return
        }
        //多媒体对象
        val mediaObject = DDWebpageMessage()
        mediaObject.mUrl = url

        //添加消息
        val mMediaMessage = DDMediaMessage()
        mMediaMessage.mMediaObject = mediaObject
        //消息标题
        mMediaMessage.mTitle = title
        // 消息内容
        mMediaMessage.mContent = null
        //消息缩略图
        if (thumdUrl.isNotEmpty()) {
            // With an empty thumdUrl, mThumbUrl is not assigned, so the message keeps whatever
            // default DDMediaMessage has.
            mMediaMessage.mThumbUrl = thumdUrl
        }
        //请求对象
        val req = SendMessageToDD.Req()
        req.mMediaMessage = mMediaMessage
        if (sendToDing) { //发送到钉钉
            mShareApi.sendReqToDing(req)
        } else { // 让用户来选择分享类型
            mShareApi.sendReq(req)
        }
    }


}
