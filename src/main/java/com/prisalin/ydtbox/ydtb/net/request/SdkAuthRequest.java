/*
 * Sends the SDK authorization call: it encrypts the holder's JSON into a CommRequest, posts it
 * with the configured app id through the Api proxy, and hands the reply to BaseNetHolder.success.
 * The network work runs on the RxJava IO scheduler and the callbacks on the Android main thread,
 * so the listener may touch views.
 */
package com.prisalin.ydtbox.ydtb.net.request;

import com.prisalin.ydtbox.ydtb.config.YdtbConfig;
import com.prisalin.ydtbox.ydtb.net.HttpApp;
import com.prisalin.ydtbox.ydtb.net.HttpResult;
import com.prisalin.ydtbox.ydtb.net.bean.CommRequest;
import com.prisalin.ydtbox.ydtb.net.listener.ApiAppNetListener;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SdkAuthRequest extends BaseNetHolder{

    public SdkAuthRequest(ApiAppNetListener listener){
        super(listener);
    }
    public void getDate(String data){
        // Built before subscribing, so anything put into the JSON afterwards is not sent.
        CommRequest commRequest = getCommRequest();
        HttpApp.instance().api()
                .authorization(YdtbConfig.getConfig(YdtbConfig.YDTB_APP_ID),commRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onSuccess(HttpResult<Object> commRequestBaseResult) {

                        try {

                            success(commRequestBaseResult);

                        } catch (Exception e) {

                            listener.onfail(e.getMessage());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures and, with the RxJava2 adapter, non-2xx HTTP responses
                        // arrive here.
                        listener.onfail(e.getMessage());
                    }
                });
    }
}
