// Stands in for Baidu speech SDK's EventManagerFactory (com.baidu.speech), which Maven Central does not serve.
// There is no microphone or recogniser here. The wake-up engine ("wp") checks its start
// parameters (appid, and the kws-file it would load from the assets), then answers "wp.ready";
// the wake word it "hears" comes from the run: the system property "speech.wakeup.word" (none
// by default), reported as "wp.data" a moment after the start. "wp.stop" ends it with "wp.exit".
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {

    private EventManagerFactory() {
    }

    /** Only the wake-up engine "wp" is stood in for; other names get an engine that answers nothing. */
    public static EventManager create(Context context, String name) {
        return new WakeUpEngine(context.getApplicationContext(), "wp".equals(name));
    }

    private static final class WakeUpEngine implements EventManager {

        private static final String ASSETS_PREFIX = "assets:///";
        private static final long HEARING_DELAY_MS = 500;

        private final Context context;
        private final boolean wakeUp;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private boolean running;

        WakeUpEngine(Context context, boolean wakeUp) {
            this.context = context;
            this.wakeUp = wakeUp;
        }

        @Override
        public void registerListener(EventListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if (!wakeUp) {
                return;
            }
            if ("wp.start".equals(name)) {
                start(params);
            } else if ("wp.stop".equals(name)) {
                mainHandler.removeCallbacksAndMessages(null);
                if (running) {
                    running = false;
                    post("wp.exit", "{}");
                }
            }
        }

        private void start(String params) {
            String error = checkParams(params);
            if (error != null) {
                post("wp.error", result(11, error, null));
                return;
            }
            running = true;
            post("wp.ready", "{}");
            final String word = System.getProperty("speech.wakeup.word");
            if (word != null && !word.isEmpty()) {
                mainHandler.postDelayed(() -> {
                    if (running) {
                        deliver("wp.data", result(0, "wakup success", word));
                    }
                }, HEARING_DELAY_MS);
            }
        }

        /** Null when the engine can start, else why not. */
        private String checkParams(String params) {
            try {
                JSONObject json = new JSONObject(params == null ? "{}" : params);
                String appId = json.optString("appid");
                if (appId.isEmpty() || "0".equals(appId)) {
                    return "no appid";
                }
                String kwsFile = json.optString("kws-file");
                if (kwsFile.startsWith(ASSETS_PREFIX)) {
                    try (InputStream in = context.getAssets().open(kwsFile.substring(ASSETS_PREFIX.length()))) {
                        return null;
                    } catch (IOException e) {
                        return "kws-file not found: " + kwsFile;
                    }
                }
                return kwsFile.isEmpty() ? "no kws-file" : null;
            } catch (JSONException e) {
                return "params are not JSON";
            }
        }

        private static String result(int errorCode, String errorDesc, String word) {
            JSONObject json = new JSONObject();
            try {
                json.put("errorCode", errorCode);
                json.put("errorDesc", errorDesc);
                if (word != null) {
                    json.put("word", word);
                }
            } catch (JSONException ignored) {
                // put with a String key and a plain value does not throw
            }
            return json.toString();
        }

        private void post(final String name, final String params) {
            mainHandler.post(() -> deliver(name, params));
        }

        private void deliver(String name, String params) {
            for (EventListener listener : listeners) {
                listener.onEvent(name, params, null, 0, 0);
            }
        }
    }
}
