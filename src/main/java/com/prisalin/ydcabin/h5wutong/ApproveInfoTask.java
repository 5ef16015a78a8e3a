/*
 * Handles the reply to an approval-info request. When the body code is SUCCESS, it opens
 * ChangeRequestActivity with the approval entity. Otherwise, or when the reply cannot be read, it
 * shows a toast. Every context it uses comes from outer.module.
 */
package com.prisalin.ydcabin.h5wutong;

import android.content.Context;
import android.content.Intent;

import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.guan.util.ToastUtil;
import com.prisalin.ydcabin.function.index_setting.net.MsgInfoReq;
import com.prisalin.ydcabin.function.login.net.CommonBindTypeRes;
import com.prisalin.ydcabin.switchDevice.ChangeRequestActivity;

class ApproveInfoTask extends HttpTask<MsgInfoReq, CommonBindTypeRes> {
    public final GXTActionTask outer;

    public ApproveInfoTask(GXTActionTask outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    public void onTrueMsg(MsgInfoReq req, CommonBindTypeRes res) {
        try {
            ResCommonBean body = res.getBody();
            if ("SUCCESS".equals(body.getCode())) {
                // A data object of another type, or a null entity, throws inside the try. The
                // catch then logs the message and shows the fixed failure toast.
                CommonBindTypeRes.ResponseData apInfoEntity = ((CommonBindTypeRes.Response) body.getData()).getApproveInfoEntity();
                Intent intent = new Intent(this.outer.module.getContext(), ChangeRequestActivity.class);
                // Status 1 or 2 sends activity_type 3. Every other status, 0 included, sends 2.
                if (apInfoEntity.getStatus() == 1 || apInfoEntity.getStatus() == 2) {
                    intent.putExtra("activity_type", 3);
                } else {
                    intent.putExtra("activity_type", 2);
                }
                // The entity travels as a JSON string under show_data, not as an object.
                intent.putExtra("show_data", JsonUtils.objectToJson(apInfoEntity));
                this.outer.module.getContext().startActivity(intent);
            } else {
                // The "" + concatenation turns a null remark into the text "null" instead of
                // throwing.
                ToastUtil.showShortToast(this.outer.module.getContext(), "" + body.getRemark());
            }
        } catch (Exception e) {
            LogUtils.i("---", e.getMessage());
            ToastUtil.showShortToast(this.outer.module.getContext(), "获取审批信息失败");
        }
    }

    @Override // com.prisalin.common_lib.net.http.HttpTask
    public void onFalseMsg(MsgInfoReq req, CommonBindTypeRes res) {
        super.onFalseMsg(req, res);
        // The base handling always runs first. The toast appears only when a response object
        // exists, and it shows that response's msg.
        if (res != null) {
            ToastUtil.showShortToast(this.outer.module.getContext(), "" + res.getMsg());
        }
    }
}
