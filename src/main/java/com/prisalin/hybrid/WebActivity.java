/*
 * Shows an H5 page described by its intent. onCreate copies the "h5Url", "isAction" and "options"
 * extras into the inherited url and optionsMap fields and into isAction, then picks a loading
 * route. launchH5Activity and launchH5ByName build those intents. A "YD_ROUTER_PUSH" extra takes
 * precedence; otherwise the "isLoadByModule" extra set by launchH5ByName loads by module name;
 * otherwise the page is pushed directly with isAction.
 */
package com.prisalin.hybrid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.prisalin.hybrid.utils.SerializableMap;

import java.util.HashMap;

public class WebActivity extends YdH5BaseActivity {

    /**
     * Only the direct-push route in loadPage reads this.
     */
    private boolean isAction = false;


    /**
     * When an extra is absent, the field keeps its inherited or default value.
     */
    private void getWebArgs() {
        if (getIntent().hasExtra("h5Url")) {
            url = getIntent().getStringExtra("h5Url");
        }
        if (getIntent().hasExtra("isAction")) {
            isAction = getIntent().getBooleanExtra("isAction", false);
        }
        if (getIntent().hasExtra("options")) {
            // The options map travels wrapped in a SerializableMap, which launchH5Activity and
            // launchH5ByName build.
            SerializableMap map = (SerializableMap) getIntent().getSerializableExtra("options");
            if (map != null) {
                optionsMap = map.getMap();
            }

        }

    }


    /**
     * 启动web
     */
    public static void launchH5Activity(Context context, String h5Url, boolean isAction, HashMap<String, Object> map) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("h5Url", h5Url);
        intent.putExtra("isAction", isAction);

        SerializableMap sMap = new SerializableMap();
        sMap.setMap(map);
        intent.putExtra("options", sMap);
        context.startActivity(intent);

    }


    public static void launchH5ByName(Context context, String h5Url, HashMap<String, Object> map) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("h5Url", h5Url);
        // Only the presence of this extra is checked, which sends loadPage down the module-name
        // route.
        intent.putExtra("isLoadByModule", true);

        SerializableMap sMap = new SerializableMap();
        sMap.setMap(map);
        intent.putExtra("options", sMap);
        context.startActivity(intent);

    }


    private void loadPage() {
        if (getIntent().hasExtra("YD_ROUTER_PUSH")) {
            loadH5ByRouterPush(url, optionsMap);
        } else if (getIntent().hasExtra("isLoadByModule")) {
            loadH5ByModuleName(url, optionsMap);
        } else {
            loadH5ByDirectPush(url, isAction, optionsMap);
        }
        // Logs the WebView user agent at error level on every load.
        Log.e("==userAgent==", getYdx5Web().getSettings().getUserAgentString());


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWebArgs();
        // Must run after getWebArgs, because it reads url, isAction and optionsMap.
        loadPage();
    }

}
