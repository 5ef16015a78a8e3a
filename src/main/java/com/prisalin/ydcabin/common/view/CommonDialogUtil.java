/*
 * Builds the data agreement dialog, attaches the listener and shows it as non-cancelable, so
 * neither Back nor a touch outside can close it and the user has to press one of its buttons.
 */
package com.prisalin.ydcabin.common.view;

import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;

/**
 * <p>Title: CommonDialogUtil</p>
 */
@Instrumented
public class CommonDialogUtil {

    public static void showDataAgreementDialog(Context context, DataAgreementDialog.AgreeListener listener) {
        DataAgreementDialog dialog = new DataAgreementDialog(context);
        dialog.setAgreeListener(listener);
        dialog.setCancelable(false);
        dialog.show();
    }
}
