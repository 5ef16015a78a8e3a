/*
 * Reads package metadata through the Context's PackageManager: getPackageInfo looks up a named
 * package or, when the name is empty, the caller's own, and getVersionName builds on it, while
 * getVersionCode queries the caller's own package directly; each method returns a fallback (null
 * or 1) instead of throwing.
 */
package com.prisalin.yysmsnewsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用程序包名辅助类
 */
public class PackageUtils {

	/**
	 * 获得程序包信息
	 * @param context 上下文，为null时返回null
	 * @param packageName  如果为空，则自动取context的package
	 * @return
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		if(context == null){
			return null;
		}		
		if(StringUtils.isEmpty(packageName)){
			packageName = context.getPackageName();
		}		
		PackageManager pm = context.getPackageManager();
		// Stays null when the lookup throws NameNotFoundException, so callers must handle a null
		// result.
		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return info;
	}

	/**
	 * 获取app版本号
	 * @param context
	 * @return 版本号
	 */
	public static int getVersionCode(Context context) {
		if (context == null) {
			return 1;
		}
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		// 1 is returned both for a null context and for a failed lookup.
		int versionCode = 1;
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * 获取app版本名
	 * @param context
	 * @return 版本名
	 */
	public static String getVersionName(Context context){
		PackageInfo packageInfo = getPackageInfo(context, null);
		if(packageInfo != null){
			return packageInfo.versionName;
		}
		return null;
	}
}
