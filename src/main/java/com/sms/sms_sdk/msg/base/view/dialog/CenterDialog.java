/*
 * A plain dialog centred in its Activity's window at four fifths of the display width, which also
 * closes on a touch outside it. Callers set layoutResId, clickableIds and listener before the
 * dialog is created, because onCreate reads them. Each listed view then sends its clicks to
 * onClick, which dismisses the dialog and passes the dialog and the clicked view to the listener.
 */
package com.sms.sms_sdk.msg.base.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
public class CenterDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Must be an Activity, because onCreate casts it to reach the default display.
	 */
	public Context context;

	public int layoutResId;

	public int[] clickableIds;
	
	public OnCenterItemClickListener listener;
	
	protected CenterDialog(Context context){
		super(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(layoutResId);
		Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
		
		// Uses integer arithmetic, e.g. a 1080 px wide display gives 1080 * 4 / 5 = 864 px.
		lp.width = (int) (d.getWidth() * 4/5);
		getWindow().setAttributes(lp);
		setCanceledOnTouchOutside(true);
		
		// Every id must exist in the layout set by layoutResId, since findViewById's result is
		// used directly.
		for(int resid : clickableIds){
			findViewById(resid).setOnClickListener(this);
		}
		
	}
	
	@SensorsDataInstrumented
    @Override
    public void onClick(View v) {
         MethodInfo.onClickEventEnter(v,CenterDialog.class);
         this.dismiss();
           this.listener.onItemClick(this, v);
    	 MethodInfo.onClickEventEnd();
         SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
	
	
	public interface OnCenterItemClickListener{
    	public void onItemClick(CenterDialog dialog, View view);
    }

}
