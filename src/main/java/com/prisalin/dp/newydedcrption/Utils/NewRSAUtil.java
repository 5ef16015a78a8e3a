/*
 * Runs RSA with PKCS#1 v1.5 padding using a public key only. The key comes from a Base64 X.509
 * string parsed by parsePublicKey, and ciphertext is Base64 on both input and output.
 */
package com.prisalin.dp.newydedcrption.Utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 
 *    desc : 公钥解密工具
 *      
 */
public final class NewRSAUtil {
	/***
	 * 公钥解密
	 * 
	 * @param publicKeyText
	 *            公钥
	 * @param text
	 *            待解密的信息
	 * @return 解密后的字符串
	 */
	public static String decryptWithPublicKey(String publicKeyText, String text)
			throws Exception {
		PublicKey pubRsa = parsePublicKey(publicKeyText);
		// 密文解码
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, pubRsa);
		// Input is Base64-decoded before RSA. The plaintext bytes become a String in the platform
		// default charset.
		byte[] result = cipher.doFinal(Base64.decode(text.getBytes(),Base64.DEFAULT));
		return new String(result);
	}

	/***
	 * 公钥加密
	 * 
	 * @param publicKeyText
	 *            公钥
	 * @param text
	 *            待加密的信息
	 * @return 加密后的字符串
	 */
	public static String encryptWithPublicKey(String publicKeyText, String text)
			throws Exception {
		PublicKey pubRsa = parsePublicKey(publicKeyText);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pubRsa);
		// Plaintext is encoded in the platform default charset. Base64.DEFAULT output contains
		// line breaks, which decryptWithPublicKey's decode accepts.
		byte[] result = cipher.doFinal(text.getBytes());
		return new String(Base64.encode(result,Base64.DEFAULT));
	}

	/***
	 * 解析公钥字符串 生成公钥对象
	 * 
	 * @param publicKeyText
	 *            公钥
	 * @return 公钥对象
	 */
	public static PublicKey parsePublicKey(String publicKeyText)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		// The key text must be Base64 of a DER SubjectPublicKeyInfo. Any other encoding fails in
		// generatePublic with InvalidKeySpecException.
		byte[] keyBytes = Base64.decode(publicKeyText.getBytes(),Base64.DEFAULT);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey publicKey = keyFactory.generatePublic(keySpec);
		return publicKey;
	}
}
