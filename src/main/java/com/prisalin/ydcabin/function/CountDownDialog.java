/*
 * Shows a centered ten-second countdown dialog that ends the session if left to run out. bindView
 * starts an RxJava timer whose ticks update a text view on the main thread. When the timer
 * completes, it closes the dialog, posts a timeout report and sends the user to the login page.
 * Closing earlier disposes the timer and tells the CountDownClicked listener that the user left on
 * purpose. secondsLeft is written by each tick and read by dismissDialog, and it tells the two
 * paths apart.
 */
package com.prisalin.ydcabin.function;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.ui.view.BaseDialogFragment;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.function.main.net.TimeOutReq;
import com.prisalin.ydcabin.function.main.net.TimeOutRes;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CountDownDialog extends BaseDialogFragment {

    public CountDownClicked listener;
    public Disposable timerDisposable;
    /**
     * Starts at 10 and is counted down by the timer; a value above zero at dismissal marks a
     * manual exit.
     */
    public int secondsLeft = 10;
    /**
     * Posts the timeout report; its response is ignored and nothing runs when it arrives.
     */
    public HttpTask timeOutTask = new HttpTask<TimeOutReq, TimeOutRes>(getActivity()) {
        @Override
        public void onTrueMsg(TimeOutReq bean, TimeOutRes response) {

        }


        @Override
        public boolean isShowLoading() {
            return false;
        }
    };


    /**
     * The listener is attached after show is called; in this class it is read only in
     * dismissDialog, so it is set before any dismissal.
     */
    public static CountDownDialog showCountDown(FragmentActivity activity,CountDownClicked listener){
        CountDownDialog countDownDialog = new CountDownDialog();
        countDownDialog.show(activity.getSupportFragmentManager());
        countDownDialog.setListener(listener);
        return countDownDialog;
    }

    @Override
    public boolean isCancel() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Placement is set before super.onCreate so it is already chosen when the base class's
        // onCreate runs.
        setLocal(Local.CENTER);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_countdown;
    }

    @Override
    public void bindView(View view) {

        TextView tvTime = (TextView) view.findViewById(R.id.tv_timer);
        startCountDown(tvTime);
    }

    public interface CountDownClicked{
        //是否是主动退出，false为自动退出
        void isCancel(boolean isCancel);
    }

    public void setListener(CountDownClicked listener) {
        this.listener = listener;
    }

    @Override
    public void dismissDialog() {
        if(timerDisposable != null){
            timerDisposable.dispose();
        }
        if(listener != null){
            // Only a dismissal with time still left is reported as a manual exit; the
            // timeout path arrives with secondsLeft at 0, so the listener is not called then.
            if(secondsLeft >0){
                listener.isCancel(true);
            }
        }
        super.dismissDialog();
    }

    public final void startCountDown(TextView textView) {
        // Emits 0 through 10, the first at once and then one each second, so the dialog shows 10
        // down to 0 over ten seconds before completing.
        timerDisposable = Flowable.intervalRange(0,11,0,1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // For example, tick 3 gives 7; the last tick, 10, leaves secondsLeft at 0
                        // just before completion.
                        secondsLeft = (int) (10 - aLong);
                        textView.setText(getString(R.string.text_count_down,secondsLeft));

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                        sendTimeOut();
                        AppData.gotoLoginPage(getActivity());
                    }
                })
                .subscribe();
    }

    public final void sendTimeOut(){
        // The request carries an empty data bean; only the action, version and gateway token
        // identify it.
        RequestBean<TimeOutReq.ReqBean> requestBean = new TimeOutReq();
        TimeOutReq.ReqBean req = new TimeOutReq.ReqBean();
        requestBean.setData(req);
        requestBean.setAction("ydCommanderReport.v1.common.timeOut");
        requestBean.setVersion("V1.0");
        requestBean.setToken(AppData.getGatewayToken());
        timeOutTask.sendPostJsonAsyncRequest(requestBean, false);
    }

}
