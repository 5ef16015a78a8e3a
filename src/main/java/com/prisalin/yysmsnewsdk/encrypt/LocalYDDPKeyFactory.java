/*
 * Negotiates a shared secret key with the server in two signed requests. getPublicKey posts device
 * and user details and returns the server's publicKey and a token. init3DESKey then makes 12
 * random digits, RSA-encrypts them with the server key and posts them with that token. It decrypts
 * the returned serverPart and joins the two halves into the secret key. State is shared through
 * NewYDDPConstant static fields (host, serverUrl, publicKey, randomKey, secretKeys), which later
 * encryption reads.
 */
package com.prisalin.yysmsnewsdk.encrypt;

import android.content.Context;
import android.text.TextUtils;

import com.prisalin.dp.newydedcrption.NewYDDPConstant;
import com.prisalin.dp.newydedcrption.Utils.NewRSAUtil;
import com.prisalin.dp.newydedcrption.Utils.NewSignUtil;
import com.prisalin.dp.newydedcrption.Utils.NewSpUtil;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.utils.LocalHttpUtil;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LocalYDDPKeyFactory {

	/**
	 * 获取加密公钥
	 * 
	 * @param host
	 * @param port
	 * @param appid
	 * @param appver
	 * @param devsn
	 * @param mobile
	 * @param pass
	 * @param sign_method
	 * @param action
	 * @param version
	 * @return 返回publicKey 和返回给第三方做接口校验的token {"publicKey":"","token":""} 再把token带到密钥因子生成接口中
	 * @throws Exception
	 */
	public static Map<String, String> getPublicKey(String host, int port, String appid, String appver, String devsn,
												   String mobile, String pass, String sign_method, String action, String version)
			throws Exception {
		NewYDDPConstant.host = host;
		// Unlike initData, this always builds an HTTP URL that includes the port, even when port
		// is 0.
		NewYDDPConstant.serverUrl = "http://" + host + ":" + port + "/appserver/interface.do";

		String data = "{\"appver\":\"" + appver + "\",\"devsn\":\"" + devsn + "\",\"mobile\":\"" + mobile + "\",\"pass\":\"" + pass
				+ "\"}";
		Map<String, Object> postdata = new HashMap<String, Object>();
		postdata.put("sign_method", sign_method);
		postdata.put("req_time", String.valueOf(System.currentTimeMillis()));
		postdata.put("data", data);
		postdata.put("action", action);
		postdata.put("appver", appver);
		postdata.put("version", version);

		// req_time is part of the signed fields, so each signed query differs even for identical
		// data.
		String sig = NewSignUtil.buildSignedQuery(postdata);
		String result = null;
		try {
			LocalHttpUtil localHttpUtil = new LocalHttpUtil();
			result = localHttpUtil.requestByPost(NewYDDPConstant.serverUrl, sig);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// The response nests JSON twice: "body" is itself a JSON string that must be parsed again
		// before reading publicKey and token.
		JSONObject jObject = new JSONObject(result);
		JSONObject bodybuilder = new JSONObject(jObject.getString("body"));
		NewYDDPConstant.publicKey = bodybuilder.getString("publicKey");

		Map<String, String> publicKeyMap = new HashMap<String, String>();
		publicKeyMap.put("publicKey", bodybuilder.getString("publicKey"));
		publicKeyMap.put("token", bodybuilder.getString("token"));
		return publicKeyMap;
	}

	public static void init3DESKey(Context context, String token, String serverPubKey, String appver,String appid,String url)
            throws Exception {
		Map<String, Object> postdata = new HashMap<String, Object>();
        // The random digits stay in a static field because they become the first half of the final
        // key once the server replies.
        NewYDDPConstant.randomKey = randNumber(12);
        String encodeKey = NewRSAUtil.encryptWithPublicKey(serverPubKey, NewYDDPConstant.randomKey);
		postdata.put("action", "microSession.create.secretkey");
		postdata.put("appid", appid);
		postdata.put("appver", appver);

		// The RSA output is URL-encoded before signing and sending, so the value in the query
		// matches the one that was signed.
		String encodeKey1 = URLEncoder.encode(encodeKey,"UTF-8");
		postdata.put("data",encodeKey1);
		postdata.put("req_time", String.valueOf(System.currentTimeMillis()));
		postdata.put("sign_method", "yd_md5");
		postdata.put("token", token);
		postdata.put("version", "V1.0");

		String sig = NewSignUtil.buildSignedQuery(postdata);
		String result = null;
		long beginTime = System.currentTimeMillis();
		try {
            // Endpoint choice: an HTTPS serverUrl goes through initSSLALL. Otherwise a non-empty
            // gateway from the SDK data wins, then a url containing "uat" or "UAT" picks the test
            // gateway, and anything else goes to production.
            if (NewYDDPConstant.serverUrl.contains("https://")){
                LocalHttpUtil localHttpUtil = new LocalHttpUtil();
                result = localHttpUtil.initSSLALL(NewYDDPConstant.serverUrl,sig);
            }else {
                // 设置了网关地址时在网关交换密钥
                String gateway = YYSmsSdk.getInstance().getYySmsData().getUrl();
                if (!TextUtils.isEmpty(gateway)){
                    LocalHttpUtil localHttpUtil = new LocalHttpUtil();
                    result = localHttpUtil.requestByPost(gateway,sig);
                }else if (url.contains("uat")||url.contains("UAT")){
                    LocalHttpUtil localHttpUtil = new LocalHttpUtil();
                    result = localHttpUtil.requestByPost("https://api-test.example/gateway/interface",sig);
                }else{
                    LocalHttpUtil localHttpUtil = new LocalHttpUtil();
                    result = localHttpUtil.requestByPost("https://api-prod.example:38861/gateway/interface",sig);

                }
            }
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Elapsed milliseconds cover signing-to-response, including whichever endpoint was chosen
		// above.
		long spend = System.currentTimeMillis()-beginTime;

		Map<String, String> temaap = new HashMap<String, String>();

		temaap.put("token",token);
		temaap.put("appver",token);
		temaap.put("duration", String.valueOf(spend));
		temaap.put("url", NewYDDPConstant.serverUrl);


		JSONObject jObject = new JSONObject(result);
		JSONObject bodybuilder = new JSONObject(jObject.getString("body"));
		// serverPart is the server's half of the key, encrypted so that it can be recovered with
		// the server public key.
		String serverPart = bodybuilder.getString("serverPart");
		if (context != null){
		    // Final key is the 12 local digits followed by the decrypted server part, e.g.
		    // "048213950716" + part. With a Context it is also persisted, so later calls can
		    // reload it.
		    String p_appID = NewYDDPConstant.randomKey + NewRSAUtil.decryptWithPublicKey(serverPubKey, serverPart);

		    NewSpUtil.putString2(context,appid,p_appID);
		    NewSpUtil.getString2(context,appid);
		    NewYDDPConstant.secretKeys.put(appid, p_appID);
        }else{
            String p_appID = NewYDDPConstant.randomKey + NewRSAUtil.decryptWithPublicKey(serverPubKey, serverPart);

            NewYDDPConstant.secretKeys.put(appid, p_appID);
        }
	}

	/**
	 * Builds a string of size decimal digits, each 0–9 from SecureRandom. Leading zeros are kept
	 * because the result is a string, and size 0 yields an empty string.
	 */
	public static String randNumber(int size) {
		StringBuilder sb = new StringBuilder();
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < size; i++) {
			sb.append(random.nextInt(10));// 0~9的随机数
		}
		return sb.toString();
	}
}
