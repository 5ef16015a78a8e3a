/*
 * A Runnable that toasts message, or fallbackMessage when message is empty. Callers set both
 * public fields before posting it.
 */
package com.sms.sms_sdk.msg.utils;

final class ToastRunnable implements Runnable {
    public String message;
    public String fallbackMessage;

    @Override
    public void run() {
        if (com.prisalin.yysmsnewsdk.utils.StringUtils.isEmpty(message)) {
            UIUtils.showToastOrDefault(fallbackMessage);
        } else {
            UIUtils.showToastOrDefault(message);
        }
    }
}
