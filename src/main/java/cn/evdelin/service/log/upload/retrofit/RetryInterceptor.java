/*
 * Resends a request whose response is unsuccessful, up to maxRetries extra times per call.
 */
package cn.evdelin.service.log.upload.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    public boolean retryEnabled;
    public int maxRetries;
    public int retryCount;

    public RetryInterceptor(int maxRetries) {
        this.retryEnabled = true;
        // maxRetries defaults to 3 and is replaced only by a positive argument, so 0 or less keeps
        // 3.
        this.maxRetries = 3;
        retryCount = 0;
        if (maxRetries > 0) {
            this.maxRetries = maxRetries;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!this.retryEnabled) {
            return response;
        }
        int retryCount = 0;
        // Each unsuccessful response is closed before the next try; with maxRetries 3 this gives
        // at most four requests, and the last response is returned. An IOException from proceed is
        // not retried here.
        while (!response.isSuccessful() && retryCount < maxRetries) {
            retryCount++;
            //释放response
            response.close();
            response = chain.proceed(request);
        }
        // retryCount is local to this call, so each request starts from zero.
        retryCount = 0;
        return response;
    }
}
