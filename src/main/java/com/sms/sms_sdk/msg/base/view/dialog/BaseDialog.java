/*
 * Base for fragment dialogs whose subclasses supply a layout and fill it in. onCreate applies the
 * no-title style and caches the layout id. onCreateView inflates that layout, wraps it in a
 * ViewHolder and hands it to bindView. onStart then sizes and positions the window from the public
 * fields, so those fields must be set before the dialog starts. Most lifecycle callbacks wrap the
 * superclass call in ActivityInfo start and end calls, and several of them, along with
 * onViewCreated, also report to FragmentTrackHelper.
 */
package com.sms.sms_sdk.msg.base.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sms.sms_sdk.R;

@Instrumented
abstract public class BaseDialog extends DialogFragment {
    public Context attachedContext;
    @LayoutRes
    public int layoutId;

    /**
     * Background dim written into the window attributes by applyWindowParams; it stays 0.5 unless
     * changed before onStart.
     */
    public float dimAmount = 0.5f;
    /**
     * Height in dp; 0 means wrap content.
     */
    public int dialogHeight;
    /**
     * Width in dp; 0 means the full screen width minus horizontalMargin dp on each side.
     */
    public int dialogWidth;
    public int horizontalMargin = 0;
    public boolean bottomGravity;

    /**
     * Window animation style resource; 0 keeps the window's default animations.
     */
    public int windowAnimations = 0;

    /**
     * Passed to setCancelable at the end of applyWindowParams, even when the dialog has no window.
     */
    public boolean cancelable = true;

    public abstract void bindView(ViewHolder viewHolder, BaseDialog baseDialog);

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
    }

    /**
     * Called from onStart, once the dialog exists. It copies the fields above into the window
     * attributes and applies them all in a single setAttributes call.
     */
    public final void applyWindowParams() {
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.dimAmount = this.dimAmount;
            if (this.bottomGravity) {
                params.gravity = Gravity.BOTTOM;
            }
            if (dialogWidth == 0) {
                // Example: a 1080 px wide screen at density 3 with a 20 dp margin gives 1080 - 2 *
                // 60 = 960 px.
                params.width = getScreenWidth(getContext()) - 2 * dpToPx(getContext(), horizontalMargin);
            } else {
                params.width = dpToPx(getContext(), dialogWidth);
            }
            if (dialogHeight == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = dpToPx(getContext(), dialogHeight);
            }
            if (windowAnimations != 0) {
                dialogWindow.setWindowAnimations(windowAnimations);
            }
            dialogWindow.setAttributes(params);
        }
        setCancelable(this.cancelable);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Adding 0.5 before truncating rounds a positive value to the nearest pixel, e.g. 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getActivity(), this);
        super.onCreate(savedInstanceState);
        // Must be called before the dialog is built, or the style has no effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseDialog);
        // Cached here so that onCreateView, which runs later, inflates the subclass's layout.
        this.layoutId = getLayoutId();
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View view;
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(layoutId, container, false);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, layoutId, container, false);
        }
        // bindView runs before the view is returned, so the subclass fills in the inflated views
        // before the dialog shows them.
        ViewHolder viewHolder = ViewHolder.of(view);
        bindView(viewHolder, this);
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        super.onStart();
        // Runs after the superclass start on every start, so the size, gravity and dim set here
        // override the dialog's defaults.
        applyWindowParams();
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    public void dismiss() {
        // Dismisses even after the host's state has been saved, though the dismissal may then be
        // lost if that state is restored.
        super.dismissAllowingStateLoss();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        super.onResume();
        ActivityInfo.endOnResumeFragment(getActivity(), this);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        super.onPause();
        ActivityInfo.endOnPauseFragment(getActivity(), this);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
