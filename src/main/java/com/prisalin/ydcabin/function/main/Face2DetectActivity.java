package com.prisalin.ydcabin.function.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * 人脸采集：用前置摄像头拍一张人脸照片，以 JSON 字符串放在结果的 "resultData" 里返回
 * （status、image(Base64 JPEG)，扫码进入时再带上 qrString）。
 * 取消或没有相机时不带结果关闭，调用方把这种情况当作 "{}"。
 */
public class Face2DetectActivity extends AppCompatActivity {

    public static final int REQUEST_CAPTURE = 1;

    /** The scanned QR key when opened from the sign-in scan; null when opened from H5. */
    public String qrString;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrString = getIntent().getStringExtra("qrString");
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Asks the camera app for the front camera.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            try {
                startActivityForResult(intent, REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                UIUtils.showToastSafe("未找到可用的相机");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // Without a target uri the camera returns a small bitmap under "data".
        Bitmap face = (resultCode == Activity.RESULT_OK && data != null) ? (Bitmap) data.getParcelableExtra("data") : null;
        if (face != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                face.compress(Bitmap.CompressFormat.JPEG, 90, out);
                JSONObject result = new JSONObject();
                result.put("status", "success");
                result.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                if (qrString != null) {
                    result.put("qrString", qrString);
                }
                Intent intent = new Intent();
                intent.putExtra("resultData", result.toString());
                setResult(Activity.RESULT_OK, intent);
            } catch (Exception e) {
                LogUtils.i("Face2Detect", e.getMessage() + "");
            }
        }
        finish();
    }
}
