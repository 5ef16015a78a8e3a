// Stand-in for the APM agent's MethodInfo click/menu tracing hooks: every hook does nothing, the agent is not served.
package com.welvilio.sdk.agent.engine.external;

import android.view.MenuItem;
import android.view.View;

public final class MethodInfo {

    private MethodInfo() {
    }

    public static void onClickEventEnter(View view, Object owner) {
    }

    public static void onClickEventEnd() {
    }

    public static void onItemClickEnter(View parent, int position, Object owner) {
    }

    public static void onItemClickEnd() {
    }

    public static void onOptionsItemSelectedEnter(MenuItem item, String ownerName) {
    }

    public static void onOptionsItemSelectedEnd() {
    }
}
