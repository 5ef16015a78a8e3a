package com.prisalin.ydrouter;

import android.content.Context;
import android.content.Intent;

/**
 * RN 类型的 Handler
 */

class RnTypeHandler extends BaseJsTypeHandler {
    public RnTypeHandler() {}

    @Override
    public Intent createIntent(Context context, String registerName) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction("android.intent.action.RN.VIEW");
        intent.addCategory("com.prisalin.android.intent.category.RN");
        intent.putExtra(RouterOperate.YD_ROUTER_PUSH, RouterOperate.YD_ROUTER_PUSH);
        intent.putExtra(RouterOperate.BUNDLE_RN_REGISTER_NAME, registerName);
        return intent;
    }
}
