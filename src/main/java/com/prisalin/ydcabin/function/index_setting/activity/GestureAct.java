/*
 * Runs a gesture-pattern screen in one of three modes taken from the intent's "type" extra: check
 * the stored pattern, change it, or set a new one. For CHECK and MODIFY, init loads the stored
 * pattern so that the first drawing is compared with it. In any other mode the first drawing is
 * kept as a candidate, and a second matching drawing saves it under "gestureWord". GestureView
 * reports each finished drawing to onGestureFinished, which moves between modes and sets the
 * activity result.
 */
package com.prisalin.ydcabin.function.index_setting.activity;

import android.view.View;
import android.widget.TextView;

import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.ui.base.BaseActivity;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.util.StatusBarUtil;
import com.prisalin.ydcabin.common.view.gesture.GestureView;

public class GestureAct extends BaseActivity implements GestureView.GestureListener {
	//手势密码
	public GestureView gestureView;
	//手势提示
	public TextView guideText, errorText;

	//验证手势密码 CHECK 验证旧手势密码 MODIFY 设置新手势密码 SET
	public String mode;
	public final String modifyType = "MODIFY";
	public final String checkType = "CHECK";
	public String gesturePassword;
	/**
	 * Only CHECK mode spends these: starting at 5, the fourth mismatch shows 1 chance left and the
	 * fifth finishes with RESULT_CANCELED.
	 */
	public int remainingChances=5;

	@Override
	public void showShortPasswordError() {
		errorText.setVisibility(View.VISIBLE);
		errorText.setText("手势密码最少连续四个点！");
	}

	@Override
	public void onPointCount(int count) {

	}

	@Override
	public void init() {
		super.init();
		// mode must be set here because initView reads it to pick the title; any value other than
		// CHECK or MODIFY leaves gesturePassword null and so acts as setting a new pattern.
		mode = getIntent().getStringExtra("type");
		if (checkType.equals(mode)){//验证手势密码
			gesturePassword = SPManager.getInstance().getString("gestureWord",null);
		}else if (modifyType.equals(mode)){//修改手势密码
			//校验输入的密码是否与保存的相同
			gesturePassword = SPManager.getInstance().getString("gestureWord",null);
		}
		setContentView(R.layout.activity_gesture);
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		//初始化actionBar
		setActionBar(R.layout.common_top_bar);
		StatusBarUtil.setStatusBarDarkMode(this);
		setTopTitleAndLeft("");
	}

	@Override
	public void initView() {
		super.initView();
		gestureView = (GestureView) findViewById(R.id.gestureview);
		gestureView.setListener(this);
		errorText = (TextView) findViewById(R.id.tv_errow);
		guideText = (TextView) findViewById(R.id.tvGuide);
		TextView tv_title=(TextView)findViewById(R.id.tv_tip_title);
		if (checkType.equals(mode)){//验证手势密码
			tv_title.setText("验证手势密码");
		}else if (modifyType.equals(mode)){//修改手势密码
			tv_title.setText("修改手势密码");
			guideText.setText("请绘制原来的解锁图案");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		errorText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onGestureFinished(String password) {
		// An empty value means there is no pattern to compare yet, so this drawing becomes the one
		// the next drawing must match.
		if (StringUtils.isEmpty(gesturePassword)) {
			//第一次绘制
			gesturePassword = password;
			guideText.setText("请再次绘制相同解锁图案");
			gestureView.clearGesture();
		} else {
			//再次绘制
			if (gesturePassword.equals(password)) {//两次图案相同
					if (checkType.equals(mode)) {//验证手势密码
						setResult(RESULT_OK);
						finish();
					} else {
						if (modifyType.equals(mode)) {//修改手势密码
							// Clearing the value and switching to SET makes the next drawing the
							// first entry of the new pattern.
							gesturePassword = null;
							mode = "SET";
							guideText.setText("请绘制新的手势解锁图案");
						} else {//设置手势密码
							UIUtils.showToastSafe("设置成功！");
							SPManager.getInstance().putString("gestureWord", password);
							setResult(RESULT_OK);
							finish();
						}
					}
					gestureView.clearGesture();
			} else {
				errorText.setVisibility(View.VISIBLE);
				if (checkType.equals(mode)) {
					remainingChances--;
					if (remainingChances==0){//剩余机会
						setResult(RESULT_CANCELED);
						finish();
					}else {
						errorText.setText("手势验证错误 您还有" + remainingChances + "次机会！");
					}

				} else {
					// MODIFY and SET mismatches have no limit; in SET mode the candidate stays, so
					// the user must repeat the first drawing.
					if (modifyType.equals(mode)){
						errorText.setText("手势验证错误 请重新绘制！");
					}else {
						errorText.setText("两次绘制图案不一致 请重新绘制！");
					}
				}
			}
			gestureView.resetGesture();
		}
	}

}
