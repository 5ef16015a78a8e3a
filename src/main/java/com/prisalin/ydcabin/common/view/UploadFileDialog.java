/*
 * Shows a bottom sheet where the user picks one file and confirms it, and back presses or outside
 * taps do not close it. Tapping the state icon opens the system document picker through the host
 * activity. The chosen name and path come back in through setSelectedFile, which marks the
 * selection, shows the name and makes the confirm button opaque. Confirm passes the shown name and
 * the stored path to the DialogListener and closes the sheet, but only after a selection. Cancel
 * just closes it.
 */
package com.prisalin.ydcabin.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.prisalin.guan.util.ToastUtil;
import com.prisalin.ydcabin.R;

import java.io.File;

public class UploadFileDialog extends BottomSheetDialog {

    public BottomSheetBehavior behavior;

    public TextView uploadText;

    public LinearLayout historyLayout;

    public TextView historyFileName;

    public TextView historyDelete;

    public Button cancelButton;

    public Button confirmButton;

    public ImageView stateIcon;

    public TextView stateText;

    public boolean hasFileSelected = false;

    public DialogListener listener;

    public String filePath = "";

    public Activity activity;

    /**
     * The context must be an Activity, because it is cast here and later used to show toasts and
     * start the picker; any other Context throws ClassCastException.
     */
    public UploadFileDialog(@NonNull Context context) {
        super(context, 0);
        activity = (Activity) context;

        setContentView(R.layout.dialog_file_upload);

        View bottom = findViewById(R.id.design_bottom_sheet);

        if (bottom != null) {
            // 允许我们自定义圆角，同时还能出现半透明
            bottom.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            //从底部弹出
            behavior = BottomSheetBehavior.from(bottom);
            // 非手动拖动
            behavior.setHideable(false);
            //弹出状态和完全显示
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // With cancel disabled, back presses and outside taps leave the sheet open, so the two
        // buttons are the only way to close it.
        setCancelable(false);

        uploadText = findViewById(R.id.tv_upload);
        historyLayout = findViewById(R.id.ll_history);
        historyFileName = findViewById(R.id.tv_history_file_name);
        historyDelete = findViewById(R.id.tv_history_delete);

        historyLayout.setVisibility(View.INVISIBLE);
        historyFileName.setText("");

        cancelButton = findViewById(R.id.bt_cancel);
        confirmButton = findViewById(R.id.bt_confirm);
        stateIcon = findViewById(R.id.iv_state);
        stateText = findViewById(R.id.tv_state);

        initListeners();

        // Alpha 20 of 255 makes confirm look disabled; setSelectedFile raises it to 255 once a
        // file is chosen.
        confirmButton.getBackground().setAlpha(20);
    }

    public final void initListeners() {

        cancelButton.setOnClickListener(v -> dismiss());

        confirmButton.setOnClickListener(v -> {
            // Until setSelectedFile has accepted a name, a click only shows a toast and the sheet
            // stays open.
            if (!hasFileSelected) {
                ToastUtil.showShortToast(activity, "请选择文件");
                return;
            }

            if (listener != null) {

                // The name is read back from the state text, so it is whatever setSelectedFile
                // last displayed, trimmed.
                listener.onFileConfirmed(stateText.getText().toString().trim(), filePath);
            }

            dismiss();
        });

        stateIcon.setOnClickListener(v -> {

            File file = new File(Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_DOWNLOADS);
            // Creates the Downloads folder on external storage if it is missing, so the picker's
            // starting location exists.
            if (!file.exists()) {
                file.mkdirs();
            }

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

            // %2f is the URL-encoded slash, so the initial URI names the Downloads folder on the
            // primary volume of the external storage documents provider.
            String downloadPath = "%2f" + Environment.DIRECTORY_DOWNLOADS + "%2f";
            Uri uri = Uri.parse("content://com.android.externalstorage" +
                    ".documents/document/primary:" + downloadPath);

            // 过滤规则
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
            // The result goes to the host activity's onActivityResult under request code 102;
            // nothing in this dialog receives it, so a chosen file reaches the dialog only through
            // setSelectedFile.
            activity.startActivityForResult(intent, 102);
        });


    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setSelectedFile(String selectedName, String filePath) {
        // A null or empty name is ignored, which leaves any earlier selection, path and confirm
        // state unchanged.
        if (TextUtils.isEmpty(selectedName)) {
            return;
        }

        hasFileSelected = true;
        this.filePath = filePath;
        confirmButton.getBackground().setAlpha(255);
        stateText.setText(selectedName);
    }

    /**
     * Receives the confirmed display name and path when confirm is pressed with a file selected.
     */
    public interface DialogListener {
        void onFileConfirmed(String fileName, String filePathInfo);
    }

}
