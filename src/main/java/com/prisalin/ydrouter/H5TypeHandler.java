package com.prisalin.ydrouter;

import android.content.Context;
import android.content.Intent;

/**
 * H5 类型的 Handler
 */

class H5TypeHandler extends BaseJsTypeHandler {
    public H5TypeHandler() {}

    @Override
    public Intent createIntent(Context context, String url) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction("android.intent.action.H5.VIEW");
        intent.addCategory("com.prisalin.android.intent.category.H5");
        intent.putExtra(RouterOperate.YD_ROUTER_PUSH, RouterOperate.YD_ROUTER_PUSH);
        return intent;
    }
}
