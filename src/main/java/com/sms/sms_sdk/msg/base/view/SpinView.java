/*
 * An image view that shows a spinner drawable, limited to 72 pixels in each direction, with an
 * animation loaded from resources attached to it. Both constructors run the same setup in
 * initView.
 */
package com.sms.sms_sdk.msg.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sms.sms_sdk.R;

public class SpinView extends ImageView {
	
	/**
	 * Set in initView and public, so callers can reach the animation attached to this view.
	 */
	public Animation animation;  

	public SpinView(Context context) {
		super(context);
		initView(context);
	}

	public SpinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public final void initView(Context context) {
		setImageResource(R.drawable.rh_progress_hud_spinner);
		// Without adjusted bounds, the maximum height and width set next would not limit the
		// view's size.
		setAdjustViewBounds(true);
		setMaxHeight(72);
		setMaxWidth(72);
		animation = AnimationUtils  
                .loadAnimation(context, R.anim.progressbar);
		setAnimation(animation);
		
	}
	
	@Override  
    public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override  
    public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
