// Stand-in for the Meizu push SDK's MzPushMessage (not served): one notification message.
package com.meizu.cloud.pushsdk.handler;

import android.content.Intent;

public class MzPushMessage {
    private String title;
    private String content;
    private String selfDefineContentString;

    public static MzPushMessage fromIntent(Intent intent) {
        MzPushMessage message = new MzPushMessage();
        message.title = intent.getStringExtra("title");
        message.content = intent.getStringExtra("content");
        message.selfDefineContentString = intent.getStringExtra("selfDefineContent");
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }
}
