/*
 * HTTP task whose two outcomes do the same thing: both open WuTongWebViewActivity with the
 * request's address URL. The page therefore opens whatever the server answers, and the response
 * content is never read.
 */
package com.prisalin.ydcabin.h5wutong;

import android.content.Context;
import android.content.Intent;

import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.ydcabin.function.index_setting.net.MsgInfoReq;
import com.prisalin.ydcabin.function.login.net.CommonBindTypeRes;

class OpenWebPageTask extends HttpTask<MsgInfoReq, CommonBindTypeRes> {
    public final GXTActionTask outer;

    public OpenWebPageTask(GXTActionTask outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    public void onTrueMsg(MsgInfoReq req, CommonBindTypeRes res) {
        Intent intent = new Intent(this.outer.module.getContext(), WuTongWebViewActivity.class);
        // The URL comes from the request, so it is known before any reply arrives.
        intent.putExtra("h5Url", req.getAddressUrl());
        this.outer.module.getContext().startActivity(intent);
    }

    @Override
    public void onFalseMsg(MsgInfoReq req, CommonBindTypeRes res) {
        // The base failure handling runs first; the page then opens anyway.
        super.onFalseMsg(req, res);
        Intent intent = new Intent(this.outer.module.getContext(), WuTongWebViewActivity.class);
        intent.putExtra("h5Url", req.getAddressUrl());
        this.outer.module.getContext().startActivity(intent);
    }
}
