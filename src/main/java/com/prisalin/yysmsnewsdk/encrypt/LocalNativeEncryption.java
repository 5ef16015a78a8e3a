/*
 * Static entry points that set up and then use a per-appid secret key for NewTDESUtil.
 * JNI_EDCodeInstance writes the server host, port and appid into NewYDDPConstant, then has
 * LocalYDDPKeyFactory negotiate the key. JNI_IEncrypt and JNI_IDecrypt read that key from
 * NewYDDPConstant.secretKeys, refilling an empty entry from NewSpUtil storage when a Context is
 * given. Key setup must therefore come first in the process, unless a key was persisted earlier
 * with a Context. Failures are logged and reported as -1 or null.
 */
package com.prisalin.yysmsnewsdk.encrypt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prisalin.dp.newydedcrption.NewYDDPConstant;
import com.prisalin.dp.newydedcrption.Utils.NewSpUtil;
import com.prisalin.dp.newydedcrption.Utils.NewTDESUtil;
import com.prisalin.yysmsnewsdk.utils.LogUtils;

public class LocalNativeEncryption {

	/**
	 * The Context-less overloads pass null, so a negotiated key is kept only in memory and is
	 * never reloaded from storage.
	 */
	public static int JNI_EDCodeInstance(String hostName,
								   int port,
								   String token,
								   String appVer,
								   String seed,
								   String appid,
								   String url){
		return JNI_EDCodeInstance(null,hostName,port,token,appVer,seed,appid,url);
	}

	public static String JNI_IDecrypt(String cipherText,String appid){
		return JNI_IDecrypt(null,cipherText,appid);
	}

	public static String JNI_IEncrypt(String clearText,String appid){
		return JNI_IEncrypt(null,clearText,appid);
	}

	/**
	 * Returns 0 once key setup finishes and -1 on any exception. initData must run first because
	 * init3DESKey picks its endpoint from serverUrl. The seed argument is handed on as the server
	 * public key.
	 */
	public static int JNI_EDCodeInstance(Context context,
								   String hostName,
								   int port,
								   String token,
								   String appVer,
								   String seed,
								   String appid,
								   String url){
		initData(hostName,port,appid);
		try {
			LocalYDDPKeyFactory.init3DESKey(context,token,seed,appVer,appid,url);
            return 0;
		} catch (Exception e) {
			Log.d("NewNativeEncryption", e.toString());
		}
		return -1;
	}

	public static String JNI_IDecrypt(Context context,String cipherText,String appid){
		try {
			// Lazy reload: a key missing from memory, as after a process restart, is read back
			// from storage, but only when a Context is supplied.
			if (TextUtils.isEmpty(NewYDDPConstant.secretKeys.get(appid))) {
				if(context != null){
					String p_appID = NewSpUtil.getString2(context,appid);
					NewYDDPConstant.secretKeys.put(appid, p_appID);
				}
			}
			LogUtils.i("NewEncryption_Cipher",cipherText);
			cipherText = NewTDESUtil.decrypt(NewYDDPConstant.secretKeys.get(appid), cipherText);
			return cipherText;
		} catch (Exception e) {
			Log.d("NewNativeEncryption", e.toString());
		}
		return null;
	}

	public static String JNI_IEncrypt(Context context,String clearText,String appid){
		try {
			NewSpUtil.getString2(context,appid);
			// Same lazy reload as decryption; without a Context and an in-memory key, the
			// NewTDESUtil call gets a null key.
			if (TextUtils.isEmpty(NewYDDPConstant.secretKeys.get(appid))) {
				if(context != null){
					NewYDDPConstant.secretKeys.put(appid, NewSpUtil.getString2(context,appid));
				}
			}
			clearText = NewTDESUtil.encrypt(NewYDDPConstant.secretKeys.get(appid), clearText);
			return clearText;
		} catch (Exception e) {
			Log.d("NewNativeEncryption", e.toString());
		}
		return null;
	}

	/**
	 * A port of 0 selects an HTTPS URL with no port; any other port builds a plain HTTP URL with
	 * that port, for example port 8080 appends ":8080" after the host.
	 */
	public static void initData(String hostName,int port,String appid) {
		NewYDDPConstant.host =hostName;
		NewYDDPConstant.port =port;
		NewYDDPConstant.appId=appid;
		if (port==0){
			NewYDDPConstant.serverUrl ="https://"+hostName+"/appserver/interface.do";
		}else{
			NewYDDPConstant.serverUrl ="http://"+hostName+":"+port+"/appserver/interface.do";
		}
	}

}
