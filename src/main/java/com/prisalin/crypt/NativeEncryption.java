/*
 * Loads the native YDEncryption library at class initialization and exposes static native calls to
 * encrypt, decrypt or run a combined action, two of them taking an EDOutputData holder.
 */
package com.prisalin.crypt;

public class NativeEncryption {
    static {
        System.loadLibrary("YDEncryption");
    }
    //本地方法 加密
    public static native int JNI_IEncrypt(String EDmethodID, EDOutputData edOutput);
    //本地方法 解密
    public static native int JNI_IDecrypt(String EDmethodID, EDOutputData edOutput);
    //本地方法 加解密
    public static native int JNI_EDCodeInstance(String EDmethodID, int ActionType, String ApplicationName, String AppVersion, String AppPackageName);
}
