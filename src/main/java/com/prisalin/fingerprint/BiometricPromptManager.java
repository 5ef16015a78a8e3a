package com.prisalin.fingerprint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * 指纹识别管理类，基于系统 FingerprintManager（Android 6.0 及以上）。
 * Below Android 6.0, or where the device has no fingerprint service, every query answers false
 * and authenticate reports an error at once.
 */
public class BiometricPromptManager {

    /**
     * 指纹验证回调
     */
    public interface OnBiometricIdentifyCallback {
        /** 指纹验证通过 */
        void onSucceeded();

        /** 手指不匹配，提示框仍然打开，可以再试 */
        void onFailed();

        /**
         * 验证出错，提示框已关闭。code is a FingerprintManager error code: 5 (FINGERPRINT_ERROR_CANCELED)
         * also follows a cancel from the prompt's button, after onCancel.
         */
        void onError(int code, String reason);

        /** 用户点了提示框的取消按钮 */
        void onCancel();
    }

    public Activity activity;
    public FingerprintManager fingerprintManager;

    public BiometricPromptManager(Activity activity) {
        this.activity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    /**
     * 设备是否有指纹硬件
     */
    public boolean isHardwareDetected() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fingerprintManager != null) {
            return fingerprintManager.isHardwareDetected();
        }
        return false;
    }

    /**
     * 是否支持指纹识别（有指纹硬件）
     */
    public boolean isHardwareSupported() {
        return isHardwareDetected();
    }

    /**
     * 是否已录入指纹
     */
    public boolean hasEnrolledFingerprints() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fingerprintManager != null) {
            return fingerprintManager.hasEnrolledFingerprints();
        }
        return false;
    }

    /**
     * 是否可以进行指纹验证：有硬件且已录入指纹
     */
    public boolean canAuthenticate() {
        return isHardwareDetected() && hasEnrolledFingerprints();
    }

    /**
     * 开始指纹验证：显示提示框并等待系统的识别结果。
     */
    public void authenticate(final OnBiometricIdentifyCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || fingerprintManager == null) {
            callback.onError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, "该手机暂不支持指纹识别！");
            return;
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("指纹验证")
                .setMessage("请验证已有指纹")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Cancelling the system request makes it answer with error 5 afterwards.
                        cancellationSignal.cancel();
                        callback.onCancel();
                    }
                })
                .create();
        dialog.show();

        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                dialog.dismiss();
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                dialog.setMessage("指纹不匹配，请再试一次");
                callback.onFailed();
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                if (helpString != null) {
                    dialog.setMessage(helpString);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                dialog.dismiss();
                callback.onError(errorCode, errString == null ? "" : errString.toString());
            }
        }, null);
    }
}
