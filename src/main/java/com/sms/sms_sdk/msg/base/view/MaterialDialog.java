/*
 * Wraps an AlertDialog whose look comes from a custom layout. Callers fill fields through chained
 * setters. The first show() creates the inner Builder, whose constructor creates and shows the
 * AlertDialog, swaps in the inflated layout and applies every stored field. Later show() calls
 * just reshow that same dialog. The builder reference lets the title, message, cancel and custom
 * view setters reach a live dialog, and the static height helper lets a ListView custom view
 * display all its rows.
 */
package com.sms.sms_sdk.msg.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.sms.sms_sdk.R;

/**
 * 该方法主要是自定义Android平台应用中的对话框（dialog）效果。
 *
 */
public class MaterialDialog{
    /**
     * Setters store values in these fields. Builder reads them once, in its constructor, on the
     * first show. After that, the title, message, cancel and custom view setters also push to the
     * live dialog. Button setters only take effect if called before the first show.
     */
    public Context context;
    public android.app.AlertDialog dialog;
    public Builder builder;
    /**
     * 对话框中的标题 与 图标
     */
    public CharSequence title;
    /**
     * Zero means unset for this and messageResId; a text title set alongside it overrides the
     * resource title during the build.
     */
    public int titleResId;
    public Button positiveButton,negativeButton,neutralButton;
    /**
     * Zero means no icon, and the Builder then hides the icon view.
     */
    public int iconResId = 0;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    /**
     * 侦听对话框关闭事件。
     */
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * 用于标记对话框是否已经构建并显示过
     */
    public boolean shown = false;
    /**
     * 显示的内容
     */
    public CharSequence message;
    public int messageResId;
    /**
     * 对话框的背景img 不设置时为空
     */
    public Drawable background;
    /**
     * -1 means unset for this and the three button text resource ids below; a background drawable
     * wins over this id when both are set.
     */
    public int backgroundResId = -1;

    /**
     * 用于设置积极按钮的提示信息和交互事件。
     */
    public String positiveText;
    public View.OnClickListener positiveListener;
    public int positiveTextResId=-1;
    /**
     * 用于设置消极按钮的提示信息和交互事件。
     */
    public String negativeText ;
    public View.OnClickListener negativeListener;
    public int negativeTextResId=-1;
    /**
     * 用于设置中立按钮的提示信息和交互事件。
     */
    public String neutralText;
    public View.OnClickListener neutralListener;
    public int neutralTextResId=-1;
    /**
     * 用于标识对话框是否显示。
     */
    public boolean showing=false;

    /**
     * 内容视图与自定义布局
     */
    public View contentView;
    public View customView;
    public DialogInterface.OnKeyListener keyListener;
    /**
     * Layout id inflated as custom content only when customView is null; zero means none.
     */
    public int customViewResId;


    /**
     * 构造方法 通过设置相应的参数，构造一个对话框。
     */
    public MaterialDialog(Context context) {
        // Without a context show() does nothing; the context also inflates the layout and creates
        // the AlertDialog.
        this.context = context;
    }

    /**
     * 设置是否可以取消对话框，默认为true 可以取消
     *
     * @param cancelable CancelAble
     */
    public MaterialDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (builder!=null){//根据构建者设置弹出框的状态
            builder.setCancelable(cancelable);
        }
        return this;
    }

    /**
     * 设置点击对话框外部时是否取消对话框，默认为true 可以取消
     *
     * @param cancel 是否在点击外部时取消
     */
    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        if (builder!=null){//根据构建者设置弹出框的状态
            builder.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    /**
     * 设置自定义布局，可以定义自己所需要的任意布局文件，默认为无
     *
     * @param view view
     */
    public MaterialDialog setCustomView(View view) {
        this.customView = view;
        // Clearing the resource id leaves the view as the only pending custom content source; the
        // Builder would prefer the view anyway.
        this.customViewResId = 0;
        if (builder!=null){
            builder.setCustomView(customView);
        }
        return this;
    }

    /**
     * 设置弹出框的提示消息
     *
     * @param message 要显示的信息
     */
    public MaterialDialog setMessage(CharSequence message) {
        this.message = message;
        if (builder!=null) {
            builder.setMessage(message);
        }
        return this;
    }

    /**
     * 设置弹出框的消极按钮以及点击按钮的后续事件。
     *
     * @param negativeText 提示信息，点击事件的后续事件。
     */
    public MaterialDialog setNegativeButton(String negativeText, View.OnClickListener listener) {
        this.negativeText = negativeText;
        this.negativeListener = listener;
        return this;
    }

    /**
     * 设置弹出框的积极按钮以及按钮点击事件的后续事件。
     *
     * @param positiveText 积极按钮的提示信息，点击事件的后续事件。
     */
    public MaterialDialog setPositiveButton(String positiveText, View.OnClickListener listener) {
        this.positiveText = positiveText;
        this.positiveListener = listener;
        return this;
    }

    /**
     * 设置对话框标题
     *
     * @param title 标题标签
     */
    public MaterialDialog setTitle(CharSequence title) {
        this.title = title;
        if (builder!=null){
            builder.setTitle(title);
        }
        return this;
    }

    /**
     * 显示对话框，首次显示时通过Builder构建对话框。
     */
    public void show() {
        // Nothing is shown without a context, or when it is a BaseActivity that reports it is
        // finishing, since showing over a finishing activity's window can fail.
        if (context == null) {
            return;
        }

        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }

        // The first call builds and shows through the Builder constructor; later calls reshow the
        // same dialog instance without rebuilding it.
        if (!shown) {
             builder = new Builder();
        } else {
            dialog.show();
        }
        shown = true;
        showing = true;
    }

    /**
     * 销毁对话框
     */
    public void dismiss() {
        try{
            // Dismissal is skipped when the context is a finishing Activity, and any exception
            // from dismiss is swallowed. showing is cleared in every case, even when the dialog
            // stayed up or was never built.
            if (dialog != null&&context!=null) {
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        dialog.dismiss();
                    }
                }else{
                    dialog.dismiss();
                }

            }
        }catch (Exception e){
        }
        showing = false;
    }
    /**
     * Null and zero-length strings both count as unset button text.
     */
    public final boolean isTextEmpty(String str){
       return str==null ||str.isEmpty();
    }

    /**
     * 设置listView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        Adapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        // Every row is inflated afresh, with no recycled view, and measured with no size limit, so
        // each reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: 3 rows of 40 px with a 2 px divider give 120 + 2 * 2 = 124 px. With no rows the
        // result is minus one divider height. The ListView must already have layout params;
        // setCustomView assigns them before calling here.
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 绘制对话框
     * Builder采用建设者模式，将已设置的参数依次应用到对话框的各个部分。
     */
    @Instrumented
    public class Builder{
        /**
         * Container that setCustomViewFromResource inflates into; setCustomView fills a different
         * container.
         */
        public ViewGroup contentRoot;
        /**
         * 对话框所在的窗口
         */
        public Window window;
        public TextView titleView,messageView;
        public ImageView iconView;
        public LinearLayout buttonLayout;
        /**
         * Runs only on the first show and applies every stored field. Order matters because later
         * steps override earlier ones.
         */
        private Builder()  {
            if(dialog==null){
                // Reuses a dialog already assigned to the public field; otherwise creates a plain
                // AlertDialog from the context.
                dialog = new android.app.AlertDialog.Builder(context).create();
            }
            // Shown before the window content is replaced, because AlertDialog installs its own
            // layout when first shown and would overwrite content set earlier.
            dialog.show();
            dialog.setOnKeyListener(keyListener);
            // Clearing these flags lets views in the custom layout take focus and raise the soft
            // keyboard, which an AlertDialog window otherwise blocks when it has no text field of
            // its own.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);

            window = dialog.getWindow();
            View view = LayoutInflater.from(context).inflate(R.layout.rh_layout_materialdialog,null);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);

            window.setBackgroundDrawableResource(R.drawable.material_dialog_window);
            //设置window的内容为layout文件
            window.setContentView(view);

            //初始化各种控件
            this.titleView = (TextView) window.findViewById(R.id.tv_title);
            this.iconView = (ImageView) window.findViewById(R.id.iv_materpic);
            this.messageView = (TextView) window.findViewById(R.id.tv_message);
            this.buttonLayout = (LinearLayout) window.findViewById(R.id.ll_buttonLayout);
            // The buttons are looked up inside the button row and stored on the outer
            // MaterialDialog, not on the Builder.
            positiveButton =  buttonLayout.findViewById(R.id.btn_positive);
            negativeButton = buttonLayout.findViewById(R.id.btn_negative);
            neutralButton = buttonLayout.findViewById(R.id.btn_midd);
            contentRoot = (ViewGroup) window.findViewById(R.id.sv_message_content_root);

            //设置对话框中的信息
            if (contentView != null) {
                // A non-null contentView replaces whatever the layout placed in this container.
                LinearLayout contentlayout = (LinearLayout) window.findViewById(R.id.ll_contentView);
                contentlayout.removeAllViews();
                contentlayout.addView(contentView);
            }
            // The resource title is applied first and the text title second, so text wins when
            // both are set. With neither, the title row is hidden; only setTitle forces it visible
            // again.
            if(titleResId!=0){
                setTitleResource(titleResId);
            }
            if (title != null) {
                setTitle(title);
            }
            if(title==null&&titleResId==0){
                titleView.setVisibility(View.GONE);
            }
            // The icon is shown only when a resource id is set.
            if(iconResId!=0){
                setIconResource(iconResId);
            }

            if(iconResId==0){
                iconView.setVisibility(View.GONE);
            }
            // As with the title, a text message overrides the resource message applied just before
            // it; the message view is never hidden.
            if(messageResId!=0){
                setMessageResource(messageResId);
            }

            if (message != null) {
                setMessage(message);
            }
            // Per button, a resource label (id not -1) is applied first, a non-empty string label
            // then overrides it, and the button is hidden only when both are unset. Example: a
            // resource label plus the text "Send" shows "Send" with the same listener.
            if(positiveTextResId!=-1) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveTextResId);
                positiveButton.setOnClickListener(positiveListener);
            }
            if(negativeTextResId!=-1) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeTextResId);
                negativeButton.setOnClickListener(negativeListener);
            }
            if(neutralTextResId!=-1) {
                neutralButton.setVisibility(View.VISIBLE);
                neutralButton.setText(neutralTextResId);
                neutralButton.setOnClickListener(neutralListener);
            }
            if(!isTextEmpty(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(positiveListener);
            }
            if(!isTextEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(negativeListener);
            }
            if(!isTextEmpty(neutralText)) {
                neutralButton.setVisibility(View.VISIBLE);
                neutralButton.setText(neutralText);
                neutralButton.setOnClickListener(neutralListener);
            }
            if(isTextEmpty(positiveText)&&positiveTextResId==-1){
                positiveButton.setVisibility(View.GONE);
            }
            if(isTextEmpty(negativeText)&&negativeTextResId==-1){
                negativeButton.setVisibility(View.GONE);
            }
            if(isTextEmpty(neutralText)&&neutralTextResId==-1){
                neutralButton.setVisibility(View.GONE);
            }

            // A background drawable overrides the resource id applied just before it.
            if(backgroundResId!=-1) {
                LinearLayout rootBackground = (LinearLayout) window.findViewById(R.id.ll_material_background);
                rootBackground.setBackgroundResource(backgroundResId);
            }
            if(background!=null) {
                LinearLayout rootBackground = (LinearLayout) window.findViewById(R.id.ll_material_background);
                rootBackground.setBackground(background);
            }
            // A View takes priority over a layout resource, and the two fill different containers.
            if (customView != null) {//首先判断用户是否由传递自定义布局，默认为无
                setCustomView(customView);
            } else if (customViewResId != 0) {//否则从布局资源设置自定义布局
                setCustomViewFromResource(customViewResId);
            }
            // Cancel flags are applied last from the stored fields. The dismiss listener is read
            // only here, so setting it after the first show has no effect.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            if(dismissListener!=null){
                dialog.setOnDismissListener(dismissListener);
            }
        }
        /**
         * Reached only through the outer setters once builder exists, that is after the first
         * show, so dialog is non-null here; the same holds for the method below.
         */
        public void setCancelable(boolean cancelable){
            dialog.setCancelable(cancelable);
        }

        public void setCanceledOnTouchOutside(boolean cancel){
            dialog.setCanceledOnTouchOutside(cancel);
        }

        /**
         * 给自定义布局赋值
         */
        public void setCustomViewFromResource(int customResources) {
            // Clearing contentRoot first makes repeated calls replace the custom layout instead of
            // stacking copies. Inflating with contentRoot as parent attaches the result and keeps
            // its layout params.
            contentRoot.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(contentRoot.getContext());
            inflater.inflate(customResources,contentRoot);
        }

        /**
         * 给自定义布局赋值
         */
        public void setCustomView(View view) {
            // Width fills the container and height wraps content; any layout params the view had
            // before are replaced.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            // A ListView gets an explicit height covering all its rows, computed with the params
            // just set.
            if (view instanceof ListView){
                setListViewHeightBasedOnChildren((ListView) view);
            }
            // When the layout lacks this container, the view is not added and the focus loop below
            // runs zero times.
            LinearLayout viewLayout = (LinearLayout)window.findViewById(R.id.ll_message_content_view);
            if(viewLayout!=null){
                viewLayout.removeAllViews();
                viewLayout.addView(view);
            }
            // After removeAllViews and one addView the layout has exactly one child, so only the
            // added view itself is checked; an AutoCompleteTextView nested deeper is not focused.
            for (int i = 0; i < (viewLayout!=null?viewLayout.getChildCount():0); i++) {
                if(viewLayout.getChildAt(i) instanceof AutoCompleteTextView){
                    AutoCompleteTextView tv = (AutoCompleteTextView)viewLayout.getChildAt(i);
                    tv.setFocusable(true);
                    tv.requestFocus();
                    tv.setFocusableInTouchMode(true);
                }
            }
        }
        // 给Message赋值
        public void setMessage(CharSequence message) {
            // Does nothing if the layout had no message view.
            if (messageView != null) {
                messageView.setText(message);
            }
        }

        // 给Message资源赋值
        public void setMessageResource(int messageId) {
            if (messageView != null) {
                messageView.setText(messageId);
            }
        }
        // 给title赋值
        public void setTitle(CharSequence title) {
            // Unlike setTitleResource, this also makes the title visible, undoing the GONE set
            // during the first build when no title existed then.
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        //给title资源赋值
        public void setTitleResource(int titleId) {

            // Leaves visibility unchanged; the constructor hides the title only when both title
            // and titleResId are unset.
            titleView.setText(titleId);
        }
        // 给Icon资源赋值
        public void setIconResource(int resId) {
            iconView.setImageResource(resId);
        }
    }
}
