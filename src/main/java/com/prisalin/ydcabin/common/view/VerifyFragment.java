/*
 * Shows a centered slide-puzzle captcha: a big image with a gap and a small piece that the user
 * moves along a seek bar. The first images, piece height, token and mobile arrive as arguments
 * from showVerifyDialog. Refresh fetches new ones through requestTask, which replaces those fields
 * and redraws. Releasing the slider turns its progress into a horizontal offset and sends it with
 * the token through checkTask. A SUCCESS reply hands the tokens to the callback and closes the
 * dialog a second later, while a failure resets the slider. The tasks are built in onCreate and
 * the views in bindView, and requests and their handlers rely on both.
 */
package com.prisalin.ydcabin.common.view;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.ui.view.BaseDialogFragment;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.function.login.net.CheckMoveVerifyCodeReq;
import com.prisalin.ydcabin.function.login.net.CheckMoveVerifyCodeRes;
import com.prisalin.ydcabin.function.login.net.GetMoveVerifyCodeReq;
import com.prisalin.ydcabin.function.login.net.GetMoveVerifyCodeRes;

public class VerifyFragment extends BaseDialogFragment implements View.OnClickListener {

    public interface verfyCallback {
        void onVerified(String pikToken, String smsToken);
    }

    public ImageView bigImage;

    public ImageView smallImage;

    public AppCompatSeekBar slideSeekBar;

    public verfyCallback callback;

    public View accessRight;

    public TextView accessFailedText;

    public ImageView refreshButton;

    /**
     * True when the current touch began near the left end of the bar; while false, the listener
     * keeps forcing progress back to 0.
     */
    public boolean slidable;

    /**
     * Set when a touch starts and cleared by the first progress change, so the slidability check
     * in onProgressChanged runs once per touch.
     */
    public boolean dragging;

    public String bigImageUrl;

    public String smallImageUrl;

    /**
     * Vertical position of the piece in dp, applied as its top margin in updateImages.
     */
    public int imageHeight;

    /**
     * Replaced on each successful refresh; it is sent with the offset and handed to the callback
     * on success.
     */
    public String captchaToken;

    public String mobile;

    public HttpTask<CheckMoveVerifyCodeReq, CheckMoveVerifyCodeRes> checkTask;

    public HttpTask<GetMoveVerifyCodeReq, GetMoveVerifyCodeRes> requestTask;

    /**
     * The bundle keys written here must match the ones read in onCreate; the callback is set
     * directly on the instance, not in the bundle.
     */
    public static void showVerifyDialog(FragmentActivity activity,
                                        verfyCallback callback,
                                        String bigIMg,
                                        String smallIMg,
                                        int heightPix,
                                        String pikToken,
                                        String mobile) {

        VerifyFragment fragment = new VerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bigIMg", bigIMg);
        bundle.putString("smallIMg", smallIMg);
        bundle.putInt("height", heightPix);
        bundle.putString("piktoken", pikToken);
        bundle.putString("mobile", mobile);
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        fragment.show(activity.getSupportFragmentManager());

    }

    /**
     * Setting progress to 0 also fires the seek bar listener, which moves the piece back to the
     * start while slidable is true.
     */
    public final void showFailedState() {
        // 隐藏
        accessRight.setVisibility(View.GONE);
        // 显示
        accessFailedText.setVisibility(View.VISIBLE);
        // 回到起点位置
        slideSeekBar.setProgress(0);

    }

    /**
     * Shows the success mark, hides the failure text and closes the dialog after 1000 ms.
     */
    public final void showSuccessState() {
        accessRight.setVisibility(View.VISIBLE);
        // 隐藏
        accessFailedText.setVisibility(View.GONE);
        UIUtils.postDelayed(() -> dismissDialog(), 1000L);
    }

    // 刷新验证码
    public final void refreshCaptcha() {
        requestCaptcha();
    }

    /**
     * A zero-duration animator sets the piece's translationX to offset pixels at once, measured
     * from its laid-out position.
     */
    public final void setAccessOffset(int offset) {
        ObjectAnimator.ofFloat(smallImage, "translationX", 0, offset).setDuration(0).start();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void bindView(View view) {
        // initView must run first, because updateImages needs smallImage and initSliderAndRefresh
        // needs refreshButton.
        initView(view);
        updateImages();
        initSliderAndRefresh(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_veryfy;
    }

    public final void initView(View view) {
        bigImage =  view.findViewById(R.id.img_big);
        smallImage =  view.findViewById(R.id.img_small);
        slideSeekBar = view.findViewById(R.id.seekbar);
        accessRight = view.findViewById(R.id.accessRight);
        accessFailedText = view.findViewById(R.id.accessFailedText);
        refreshButton = view.findViewById(R.id.refresh);

        view.findViewById(R.id.tv_close).setOnClickListener(this);
    }

    @Override
    public boolean isCancel() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            dismissDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLocal(Local.CENTER);
        super.onCreate(savedInstanceState);

        // Arguments must have been set, as showVerifyDialog does; otherwise getArguments returns
        // null and the reads below throw.
        Bundle args = getArguments();
        bigImageUrl = args.getString("bigIMg");
        smallImageUrl = args.getString("smallIMg");
        imageHeight = args.getInt("height");
        captchaToken = args.getString("piktoken");
        // Only mobile falls back to an empty string; a missing image or token key gives null, and
        // a missing height gives 0.
        mobile = args.getString("mobile", "");

        // Both HTTP tasks are built here, before any refresh or verify can send a request.
        initTasks();
    }

    public final void requestCaptcha() {
        RequestBean<GetMoveVerifyCodeReq.Request> reqtb = new GetMoveVerifyCodeReq();
        reqtb.setAction(HttpAction.GET_IMG_AND_CODE2);
        reqtb.setVersion(HttpAction.VERSION_1);
        GetMoveVerifyCodeReq.Request req = new GetMoveVerifyCodeReq.Request();
        // The same mobile value is sent in both the mobile and mobileNo fields.
        req.setMobile(mobile);
        req.setMobileNo(mobile);
        req.setAppId("ydCommanderReport");
        reqtb.setData(req);

        requestTask.sendPostJsonAsyncRequest(reqtb, false);
    }

    public final void initTasks() {
        checkTask = new HttpTask<CheckMoveVerifyCodeReq, CheckMoveVerifyCodeRes>(getActivity()) {
            @Override
            public void onErrorMsg(CheckMoveVerifyCodeReq req, String errorMsg) {
                super.onErrorMsg(req, errorMsg);
                showFailedState();
            }

            @Override
            public void onFalseMsg(CheckMoveVerifyCodeReq req, CheckMoveVerifyCodeRes responseBean) {
                super.onFalseMsg(req, responseBean);
                showFailedState();
                UIUtils.showToastSafe(responseBean.getMsg());
            }

            @Override
            public void onTrueMsg(CheckMoveVerifyCodeReq req, CheckMoveVerifyCodeRes responseBean) {
                ResCommonBean<CheckMoveVerifyCodeRes.Response> body = responseBean.getBody();
                // Only a body code equal to SUCCESS counts as a pass; any other code resets the
                // slider and shows the body's remark.
                if (body.getCode().equals("SUCCESS")) {
                    // 验证码校验通过
                    CheckMoveVerifyCodeRes.Response response = body.getData();
                    String smsToken = response.getSmsToken();

                    // 回调给外部
                    if (callback != null) {
                        // The callback gets the current captcha token, which a refresh may have
                        // replaced, together with the SMS token from the reply.
                        callback.onVerified(captchaToken, smsToken);
                    }
                    showSuccessState();
                } else {
                    showFailedState();
                    UIUtils.showToastSafe(body.getRemark());
                }

            }
        };

        requestTask = new HttpTask<GetMoveVerifyCodeReq, GetMoveVerifyCodeRes>(getActivity()) {
            @Override
            public void onFalseMsg(GetMoveVerifyCodeReq req, GetMoveVerifyCodeRes responseBean) {
                super.onFalseMsg(req, responseBean);
                UIUtils.showToastSafe(responseBean.getMsg());
            }

            @Override
            public void onTrueMsg(GetMoveVerifyCodeReq req, GetMoveVerifyCodeRes responseBean) {
                ResCommonBean<GetMoveVerifyCodeRes.Response> body = responseBean.getBody();
                GetMoveVerifyCodeRes.Response response = body.getData();
                // A reply without data keeps the old images and token and only shows the remark.
                if (response == null) {
                    UIUtils.showToastSafe(body.getRemark());
                } else {
                    bigImageUrl = response.getBigImage();
                    smallImageUrl = response.getSmallImage();
                    imageHeight = response.getYHeight();
                    captchaToken = response.getCaptchaToken();
                    // 发起请求后，更新视图
                    resetSlider(true);
                }
            }
        };

    }

    /**
     * Progress is taken as a percentage of the distance the piece can travel, which is the big
     * image width minus the piece width. For example, progress 50 with widths of 600 and 100 px
     * gives 250 px. UIUtils.px2dip converts that before it is sent as the captcha answer.
     */
    public void verifySlide() {
        // 根据进度拿到偏移的距离
        int offset = (int) (slideSeekBar.getProgress() / 100f *
                (bigImage.getWidth() - smallImage.getWidth()));
        verifyCaptcha(captchaToken, UIUtils.px2dip(offset));
    }

    /**
     * Uses the same progress-to-pixel mapping as verifySlide, but keeps the result in pixels for
     * the on-screen translation.
     */
    public void moveSlider(int progress) {
        int offset = (int) (progress / 100f *
                (bigImage.getWidth() - smallImage.getWidth()));
        setAccessOffset(offset);
    }

    // 验证验证码
    public final void verifyCaptcha(String captchaToken, int captcha) {
        RequestBean<CheckMoveVerifyCodeReq.Request> tmp = new CheckMoveVerifyCodeReq();
        tmp.setAction(HttpAction.CHECK_MOVE_VERIFYCODE);
        tmp.setVersion(HttpAction.VERSION_1);
        CheckMoveVerifyCodeReq.Request req = new CheckMoveVerifyCodeReq.Request();
        req.setCaptchaToken(captchaToken);
        // The offset is sent as a decimal string.
        req.setCaptcha(captcha+"");
        tmp.setData(req);
        checkTask.sendPostJsonAsyncRequest(tmp, false);
    }

    /**
     * Putting progress back to 0 also moves the piece to the start through the listener while
     * slidable is true. The images and piece position are then reloaded from the current fields.
     */
    public void resetSlider(boolean refresh) {
        // 滑块组件的目的位置重置为初始位置
        slideSeekBar.setProgress(0);
        // 刷新图片
        updateImages();

    }

    public final void updateImages() {
        // 根据图片的高度, 刷新滑块图片的位置
        FrameLayout.LayoutParams smallImgLp = (FrameLayout.LayoutParams) smallImage.getLayoutParams();
        // imageHeight is converted from dp to pixels, so the piece sits at the server's vertical
        // position over the big image.
        smallImgLp.setMargins(0, UIUtils.dip2px(imageHeight), 0, 0);
        smallImage.setLayoutParams(smallImgLp);

        // 刷新图片
        Glide.with(this).load(smallImageUrl).into(smallImage);
        Glide.with(this).load(bigImageUrl).into(bigImage);
    }

    public void setCallback(verfyCallback callback) {
        this.callback = callback;
    }

    public final void initSliderAndRefresh(View view) {
        slideSeekBar = view.findViewById(R.id.seekbar);
        slideSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the first progress change of a touch decides slidability. Above 30, the
                // touch landed away from the start of the bar, so the whole drag is blocked. At 30
                // or less, the drag is allowed, any failure text is cleared and the piece is put
                // at the start.
                if (dragging) {
                    dragging = false;
                    // 进度条滑动以后，通过进度数角度判断用户是否可以滑动了
                    if (progress > 30) {
                        slidable = false;
                    } else {
                        slidable = true;
                        accessFailedText.setVisibility(View.GONE);
                        moveSlider(0);
                    }
                }

                // While the drag is blocked, every change resets progress to 0, so the thumb
                // cannot move and the piece stays where it is.
                if (slidable) {
                    // 支持滑动就拖动滑块
                    moveSlider(progress);
                } else {
                    // 不支持, 通过把进度再置为0制造不可以滑动的效果
                    seekBar.setProgress(0);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 开始拖动，标记一下
                dragging = true;
            }

            // A verify request goes out only for touches that were allowed to slide; blocked
            // touches end without a request.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 触碰结束了
                if (slidable) {
                    // 如果支持滑动，就去验证一下吧
                    verifySlide();
                }
            }
        });

        // 对图片监听，在这里刷新图片
        refreshButton.setOnClickListener(v -> refreshCaptcha());
    }

}
