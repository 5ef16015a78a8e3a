/*
 * Shows a bottom dialog that lets the user take a photo, pick one from the gallery, ask the caller
 * to save the current picture, or cancel. The camera and gallery choices start external activities
 * with request codes 2018 and 2019. onActivityResult then checks the returned image, compresses it
 * into the public Pictures directory and passes the new path to the PicChooseCallBack. The camera
 * target path is kept in a field from launch to result, and the activity captured in onAttach is
 * used for compression and path lookup until onDetach clears it. showFragment creates and shows
 * the dialog, passing the save-button flag through the fragment arguments.
 */
package com.prisalin.common_lib.takepicture;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.R;
import com.prisalin.common_lib.permission.AndPermission;
import com.prisalin.common_lib.ui.view.BaseDialogFragment;
import com.prisalin.common_lib.utils.FileUtils;
import com.prisalin.common_lib.utils.UIUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

@Instrumented
public class PictureDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Host activity set in onAttach and cleared in onDetach; compress and the gallery branch
     * dereference it, so results must arrive while the fragment is attached.
     */
    private FragmentActivity mActivity;
    private PicChooseCallBack mPicChooseCallBack;
    /**
     * Set by callCamera to the capture file, then replaced in onActivityResult by the compressed
     * file's path, or null when compression fails.
     */
    private String photoPathss;
    private boolean isShowSave;

    /**
     * The Intent starts as ACTION_PICK, but its action is then replaced, so the gallery opens with
     * ACTION_GET_CONTENT filtered to image types and answers with request code 2019.
     */
    private void callAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 2019);
    }

    /**
     * 调用照相机拍照
     */
    private void callCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Naming the file by the current time in milliseconds gives each capture its own file in
        // the icon directory.
        photoPathss = FileUtils.getIconDir() + "/" + System.currentTimeMillis() + ".jpg";
        File out = new File(photoPathss);
        // With this Uri as EXTRA_OUTPUT, the camera app writes the full-size photo to the file
        // instead of returning it in the result, and the write grant permits that write.
        Uri uri = AndPermission.getFileUri(getActivity(), out);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 2018);
    }

    /**
     * The dialog does no saving itself; it only notifies the callback, if one is set, and closes.
     */
    private void callSaveImage() {
        if (mPicChooseCallBack != null) {
            mPicChooseCallBack.savePicToLocal();
        }
        dismissDialog();
    }

    private void onKeyListener() {
        if (getDialog() == null)
            return;
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes back presses so the back key never closes the dialog, leaving the
                // cancel entry as the way out. Other keys return false and keep their default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * The save-button flag travels in the arguments so onCreate can read it, while the callback is
     * set directly on the new instance.
     */
    public static void showFragment(FragmentActivity activity, PicChooseCallBack back, boolean isShowSave) {
        PictureDialogFragment fragment = new PictureDialogFragment();
        fragment.setInterface(back);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowSave", isShowSave);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void bindView(View view) {
        onKeyListener();
        view.findViewById(R.id.tv_photograph).setOnClickListener(this); // 拍照
        view.findViewById(R.id.tv_select_from_album).setOnClickListener(this);// 相册
        View tv_save_photo = view.findViewById(R.id.tv_save_photo);// 保存图片

        // GONE hides the save entry without reserving space unless the caller asked for it; its
        // click listener is attached either way.
        if (isShowSave) {
            tv_save_photo.setVisibility(View.VISIBLE);
        } else {
            tv_save_photo.setVisibility(View.GONE);
        }
        tv_save_photo.setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this); // 取消
    }

    /**
     * 压缩图片
     *
     * @param imagePath
     * @return 压缩后图片路径
     */
    public String compress(String imagePath, int quality) {
        // Compressor scales the image to fit within 360 by 480 pixels and re-encodes it as JPEG at
        // the given quality, which is 80 for camera shots and 50 for gallery picks. The output
        // goes into the shared Pictures directory, and its absolute path is returned.
        File imageFile = new File(imagePath);
        String path;
        try {
            path = new Compressor(mActivity)
                    .setMaxWidth(360)
                    .setMaxHeight(480)
                    .setQuality(quality)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    .compressToFile(imageFile).getAbsolutePath();
        } catch (IOException e) {
            // A failed compression returns null, which the callers report as an unusable picture.
            path = null;
        }
        return path;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_take_picture;
    }

    /**
     * 是否可以被取消
     */
    @Override
    public boolean isCancel() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path;
        // The camera may or may not send a data Intent when EXTRA_OUTPUT is set, so camera results
        // and null data values are handled here.
        if (requestCode == 2018 || data == null) {
            // Only a successful camera result dismisses the dialog here. A cancelled capture, or a
            // gallery result without data, returns and leaves the dialog open.
            if (requestCode == 2018 && resultCode == Activity.RESULT_OK) {

                String picName = photoPathss;
                //判断图片是否存在
                if (TextUtils.isEmpty(picName) || !new File(picName).exists()) {
                    UIUtils.showToastSafe("图片加载失败!");
                    return;
                }

                // The compressed copy's path replaces the stored one, and the uncompressed capture
                // stays in the icon directory.
                photoPathss = compress(picName, 80);
                if (photoPathss == null) {
                    UIUtils.showToastSafe("图片加载失败!");
                    return;
                }
                if (mPicChooseCallBack != null) {
                    mPicChooseCallBack.getPictureVaildCompressedPath(photoPathss);
                }
                dismissDialog();
            }
            return;
        }
        Uri uri = data.getData();
        // -1 is Activity.RESULT_OK. A cancelled pick, a pick with no content Uri, or any other
        // request code skips straight to dismissing the dialog.
        if ((2019 == requestCode) && (-1 == resultCode) && (null != uri)) {
            // Resolves the content Uri to a file path; when it cannot be resolved, the result is
            // null and the dialog is simply dismissed.
            path = PictureUtils.getPath_above19(mActivity, uri);
            if (path != null) {
                byte[] bytes = FileUtils.readFileBytes(path);
                //图片大于20kb才压缩，否则视为不可用
                if (bytes != null && 20 * 1024 < bytes.length) {
                    path = compress(path, 50);
                    if (path == null) {
                        UIUtils.showToastSafe("图片载入失败,请重新选择");
                        return;
                    }
                    if (mPicChooseCallBack != null) {
                        mPicChooseCallBack.getPictureVaildCompressedPath(path);
                    }
                } else {
                    // A rejected pick is left in storage and in the media store, and a rescan is
                    // requested.
                    try {
                        //更新相册
                        Intent intentBc = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intentBc.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intentBc.setData(uri);
                        mActivity.sendBroadcast(intentBc);
                        UIUtils.showToastSafe("图片不可用,请重新选择!");
                    } catch (Exception e) {
                        UIUtils.showToastSafe("图片不可用,请重新选择!");
                    }
                }
            }
        }
        // Reached for every result with a data Intent, except when gallery compression fails,
        // which returns earlier and leaves the dialog open.
        dismissDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a FragmentActivity.
        mActivity = (FragmentActivity) context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The MethodInfo enter and end calls bracket the dispatch. The Sensors Data click tracking
        // then runs for every click, including ids matched by no branch.
        MethodInfo.onClickEventEnter(v, PictureDialogFragment.class);
        int id = v.getId();
        if (id == R.id.tv_photograph) {
            callCamera();
        } else if (id == R.id.tv_select_from_album) {
            callAlbum();
        } else if (id == R.id.tv_save_photo) {
            callSaveImage();
        } else if (id == R.id.cancel) {
            dismissDialog();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bottom position is set before the base onCreate runs. Without arguments the save
        // flag keeps its default of false.
        setLocal(Local.BOTTOM);
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            isShowSave = arguments.getBoolean("isShowSave");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag lets onViewStateRestored bring it back when the fragment is recreated.
        if (outState != null) {
            outState.putBoolean("isShowSave", isShowSave);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            isShowSave = savedInstanceState.getBoolean("isShowSave");
        }
    }

    /**
     * The callback lives only in this field; it is neither part of the arguments nor of the saved
     * state.
     */
    public void setInterface(PicChooseCallBack PicChooseCallBack) {
        this.mPicChooseCallBack = PicChooseCallBack;
    }

    /**
     * Receives the compressed image path after a successful camera or gallery pick, and a save
     * request when the save entry is tapped.
     */
    public interface PicChooseCallBack {
        /**
         * 获取有效路径
         *
         * @param picVaildPath
         */
        void getPictureVaildCompressedPath(String picVaildPath);

        /**
         * 保存图片到本地
         */
        void savePicToLocal();
    }
}
