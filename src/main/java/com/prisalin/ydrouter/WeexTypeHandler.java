/*
 * Builds the Intent for weex routes: an implicit Intent limited to this app's package, matched by
 * the WEEX view action and category, and marked with the YD_ROUTER_PUSH extra.
 */
package com.prisalin.ydrouter;

import android.content.Context;
import android.content.Intent;

/**
 * WEEX 类型的 Handler
 */

class WeexTypeHandler extends BaseJsTypeHandler {
    public WeexTypeHandler() {}

    @Override
    public Intent createIntent(Context context, String url) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction("android.intent.action.WEEX.VIEW");
        intent.addCategory("com.prisalin.android.intent.category.WEEX");
        intent.putExtra(RouterOperate.YD_ROUTER_PUSH, RouterOperate.YD_ROUTER_PUSH);
        return intent;
    }
}
