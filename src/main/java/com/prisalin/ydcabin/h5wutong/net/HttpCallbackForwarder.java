package com.prisalin.ydcabin.h5wutong.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Forwards one OkHttp result to an HttpCallback when one is set.
 */
class HttpCallbackForwarder implements Callback{

	public HttpCallback callback;

	@Override
	public void onFailure(Call call, IOException e) {
		if(callback != null){
			// Errors thrown by the callback are caught here and never reach OkHttp.
			try {
				callback.onFailure(e.getMessage());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void onResponse(Call call, Response response) {
		if(callback != null){
			try {
				// Reads the whole body as text. If reading fails, the error is passed to the
				// callback as a failure.
				callback.onResponse(response.body().string());
			} catch (IOException e) {
				e.printStackTrace();
				onFailure(call, e);
			}
		}
	}
}
