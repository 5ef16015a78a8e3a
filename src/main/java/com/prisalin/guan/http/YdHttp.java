/*
 * Builds and sends HTTP requests through one shared HttpNet, configured with connect, read and
 * write timeouts of 30, HTTPS support and a logging interceptor. Callers get the single instance
 * from get(), then choose an async GET, an async POST or a sync POST. Both POST paths go through
 * createRequest, which serializes a RequestBean to JSON and adds the token header. Results and
 * errors go to the supplied IResponseHandler.
 */
package com.prisalin.guan.http;

import com.prisalin.guan.http.core.ClientConfig;
import com.prisalin.guan.http.core.HttpNet;
import com.prisalin.guan.http.core.IResponseHandler;
import com.prisalin.guan.http.core.JsonUtil;
import com.prisalin.guan.http.core.LogInterceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * http请求
 */
public class YdHttp {
	
	private HttpNet httpNet;
	private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
	
	
	private YdHttp() {
		List<Interceptor> interceptors = new ArrayList<>();
		interceptors.add(new LogInterceptor(LogInterceptor.Level.All));
		ClientConfig config = new ClientConfig.Builder()
				.setConnectTime(30L)
				.setReadTime(30L)
				.setWriteTime(30L)
				.setSupportHttps(true)
				.setInterceptors(interceptors)
				.build();
		httpNet = new HttpNet(config);
	}
	
	/**
	 * The token is sent as given in the auth header, and the whole RequestBean, including its data
	 * payload, becomes the JSON body.
	 */
	private Request createRequest(String url, String token, RequestBean requestBean) {
		String strJson = JsonUtil.get().toJson(requestBean);
		RequestBody requestBody = RequestBody.create(JSON, strJson);
		
		return new Request.Builder().url(url).post(requestBody)
				.addHeader("Content-Type", "application/json;charset=UTF-8")
				.addHeader("ydCommanderAuthToken", token)
				.build();
	}
	
	public static class Holder {
		/**
		 * Created when Holder is first loaded, which the JVM does lazily and once, so no YdHttp
		 * exists until get() is first called.
		 */
		public static YdHttp ydHttp = new YdHttp();
		
		private Holder() {}
	}
	
	public static YdHttp get() {
		return Holder.ydHttp;
	}
	
	public void doAsyncGet(String url, IResponseHandler responseHandler) {
		
		Request request = new Request.Builder().get().url(url).build();
		httpNet.asyncExecute(request, responseHandler);
	}
	
	public void doAsyncPost(String url, String token, RequestBean requestBean, IResponseHandler responseHandler) {
		
		Request request = createRequest(url, token, requestBean);
		httpNet.asyncExecute(request, responseHandler);
	}
	
	public void doSyncPost(String url, String token, RequestBean requestBean, IResponseHandler responseHandler) {
		
		Request request = createRequest(url, token, requestBean);
		httpNet.syncExecute(request, responseHandler);
	}
}
