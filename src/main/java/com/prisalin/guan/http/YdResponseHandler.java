/*
 * Base callback that turns a raw JSON reply into either a typed onSuccess call or an onFailure
 * call. The failure carries a NullPointerException whose message is text meant for the user. The
 * generic argument is captured at construction, so subclasses must extend this class with a
 * concrete type, for instance as an anonymous subclass. While isLoading() is true, onStart shows a
 * loading dialog and onFinish dismisses it.
 */
package com.prisalin.guan.http;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.$Gson$Types;
import com.prisalin.guan.AppConstant;
import com.prisalin.guan.http.core.IResponseHandler;
import com.prisalin.guan.http.core.JsonUtil;
import com.prisalin.guan.util.StringUtil;
import com.prisalin.guan.util.ViewUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public abstract class YdResponseHandler<T> implements IResponseHandler {
	
	public Context context;
	public Type mType;
	
	
	public YdResponseHandler(Context context) {
		this.context = context;
		mType = getSuperclassTypeParameter(this.getClass());
	}
	
	/**
	 * Reads T from the direct superclass of the runtime class and rejects a raw subclass, which
	 * yields a plain Class. For example, new YdResponseHandler<EmployeeInfoRes>(ctx){...} gives
	 * EmployeeInfoRes.
	 */
	public static Type getSuperclassTypeParameter(Class<?> subclass) {
		Type superclass = subclass.getGenericSuperclass();
		if (superclass instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superclass;
		return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
	}
	
	@Override
	public void onStart() {
		if (isLoading() && context != null) {
			ViewUtil.createDialog(context, 1, "正在加载", isCancelable());
		}
	}
	
	public boolean isLoading() {
		return true;
	}
	
	@Override
	public void onFinish() {
		if (isLoading()) {
			ViewUtil.dismissDialog();
		}
	}
	
	@Override
	public void onProgress(long currLen, long totalLen) {
	
	}
	
	@Override
	public void onResponse(int statusCode, byte[] result) {
		String retResult;
		JsonObject jsonObject;
		try {
			retResult = new String(result, Charset.defaultCharset());
			jsonObject = JsonParser.parseString(retResult).getAsJsonObject();
			
			// First gate: when the top-level success is false, it reports msg, or a default text
			// if msg is empty. A missing field or a non-JSON reply throws and ends in the generic
			// failure below.
			if (!jsonObject.get("success").getAsBoolean()) {
				String msg = jsonObject.get("msg").getAsString();
				if (StringUtil.isEmpty(msg)) {
					msg = "请求错误";
				}
				NullPointerException e = new NullPointerException(msg);
				onFailure(e);
				return;
			}
		} catch (Exception e) {
			// 响应无法解析
			onFailure(new NullPointerException("请求异常!"));
			return;
		}
		
		try {
			JsonObject body = jsonObject.get("body").getAsJsonObject();
			if (body == null) {
				NullPointerException e = new NullPointerException("请求错误");
				onFailure(e);
				return;
			}
			
			String code = body.get("code").getAsString();
			if (AppConstant.HTTP_SUCCESS.equalsIgnoreCase(code)) {// 响应成功
				// Binds the entire reply and not just body, so T should be the envelope type, such
				// as OrgInfoRes.
				T data = JsonUtil.get().parseJson(retResult, mType);
				onSuccess(data);
				return;
			}
			
			String msg = body.get("remark").getAsString();
			if (StringUtil.isEmpty(msg)) {
				msg = "请求错误";
			}
			
			NullPointerException e = new NullPointerException(msg);
			onFailure(e);
		} catch (Exception e) {
			try {
				onFailure(new NullPointerException("请求错误!"));
			} catch (Exception e2) {
				onFailure(new NullPointerException("请求异常!"));
			}
		}
	}
	
	/**
	 * 请求成功后回调数据
	 */
	public abstract void onSuccess(T result);
	
	public boolean isCancelable() {
		return false;
	}
}
