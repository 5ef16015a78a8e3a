/*
 * Decrypts a Triple-DES ciphertext with a key named asset_key. The key is cached in
 * NewYDDPConstant.secretKeys after it is first read from the "newkey" SharedPreferences through
 * NewSpUtil.
 */
package com.prisalin.dp.newydedcrption;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prisalin.dp.newydedcrption.Utils.NewSpUtil;
import com.prisalin.dp.newydedcrption.Utils.NewTDESUtil;

/**
 * @Package: com.prisalin.dp.newydedcrption
 * @Description: 前台直接调用的解密
 */
public class NewNativeEncryption {

    /**
     * 解密
     *
     * @param context   Context
     * @param cipher    密文
     * @param asset_key SharedPreferences中key的名称
     * @return the string
     */
    public static String decrypt(Context context, String cipher, String asset_key) {
        String result = null;
        try {
            // Loads the key only when the cached value is null or empty. With a null context and
            // no cached key, decryption goes ahead without a key and the result ends up null.
            if (TextUtils.isEmpty(NewYDDPConstant.secretKeys.get(asset_key))) {
                if (context != null) {
                    NewYDDPConstant.secretKeys.put(asset_key, NewSpUtil.getString2(context, asset_key));
                }
            }
            Log.i("NewEncryption_Cipher", cipher);
            result = NewTDESUtil.decrypt(NewYDDPConstant.secretKeys.get(asset_key), cipher);
        } catch (Exception e) {
            Log.d("NewNativeEncryption", e.toString());
        }
        return result;
    }
}
