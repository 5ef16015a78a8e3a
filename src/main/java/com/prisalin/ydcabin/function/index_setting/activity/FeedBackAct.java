/*
 * Collects a feedback text, a feedback topic and up to three pictures, then submits them as an
 * advice record. picPaths feeds the horizontal picture adapter and holds picCount chosen paths
 * followed by one empty placeholder while fewer than three are chosen; onActivityResult and
 * onDeleteClick keep that shape. Topics come from a hot-topic request inserted ahead of a fixed
 * "其他" entry, so the last position always means a custom topic typed into moduleNameEdit, which
 * the module-select event and submitFeedback both rely on. Submitting validates the text and
 * topic, then either posts the advice directly or builds a multipart upload of the pictures.
 */
package com.prisalin.ydcabin.function.index_setting.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.prisalin.common_lib.bean.EventCenter;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.ResponseBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.takepicture.PictureUtils;
import com.prisalin.common_lib.utils.DensityUtils;
import com.prisalin.common_lib.utils.FileUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.common.ui.MyGlideEngine;
import com.prisalin.ydcabin.common.util.EmojiInputFilterUtils;
import com.prisalin.ydcabin.common.util.StatusBarUtil;
import com.prisalin.ydcabin.function.CommonAct;
import com.prisalin.ydcabin.function.index_setting.adapter.FeedModuleAdapter;
import com.prisalin.ydcabin.function.index_setting.adapter.PicAdapater;
import com.prisalin.ydcabin.function.index_setting.net.AdviceSaveReq;
import com.prisalin.ydcabin.function.index_setting.net.AdviceSaveRes;
import com.prisalin.ydcabin.function.index_setting.net.EmptyRequest;
import com.prisalin.ydcabin.function.index_setting.net.HotThemes;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackAct extends CommonAct implements View.OnClickListener, PicAdapater.PicCLicked {

    private EditText feedbackEdit;
    private TextView submitButton;
    private int picCount = 0;
    private RecyclerView photoList;
    private RecyclerView moduleList;
    private FeedModuleAdapter moduleAdapter;
    private List<HotThemes> themes = new ArrayList<>();
    private PicAdapater picAdapter;
    private EditText moduleNameEdit;
    private List<String> picPaths = new ArrayList<>();
    private LinearLayout moduleEditLayout;
    private String module; //保存的Module


    /**
     * Posts the advice with the received paths as its picture list, reading the text again from
     * the edit box.
     */
    @Override
    public void reportScreenShotLog(String[] paths, String content) {
        submitAdvice(paths, feedbackEdit.getText().toString().trim());
    }

    /**
     * With three pictures there is no placeholder, so one is appended first; e.g. paths [a, b, c]
     * and deleting position 1 gives [a, c, ""] with picCount 2.
     */
    @Override
    public void onDeleteClick(int position) {
        if (picCount == 3) {
            picPaths.add("");
        }
        picPaths.remove(position);
        picCount--;
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void init() {
        super.init();
        // Starts with only the empty placeholder and picCount 0.
        picPaths.add("");
        picAdapter = new PicAdapater(mContext, picPaths);
        picAdapter.setListener(this);
        setContentView(R.layout.activity_feedback);
        // Registered here and unregistered in onDestroy, to receive topic selection events.
        EventBus.getDefault().register(this);

        // The custom "其他" topic is added first; loaded topics are inserted before it, keeping it
        // at the last index.
        themes.add(new HotThemes("", "其他", "", 0));
        loadHotThemes();
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        StatusBarUtil.setStatusBarDarkMode(this);
        setTopTitleAndLeft("意见反馈");
    }

    @Override
    public void initView() {
        super.initView();
        feedbackEdit = (EditText) findViewById(R.id.edt_feedback);
        TextView countText = (TextView) findViewById(R.id.tv_num);
        moduleList = (RecyclerView) findViewById(R.id.feed_back_module);
        moduleEditLayout = (LinearLayout) findViewById(R.id.module_edit);
        moduleNameEdit = (EditText) findViewById(R.id.feed_module_edit);
        photoList = (RecyclerView) findViewById(R.id.rl_photo);
        LinearLayoutManager logout = new LinearLayoutManager(this);
        logout.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoList.setLayoutManager(logout);
        photoList.setAdapter(picAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        moduleList.setLayoutManager(gridLayoutManager);
        moduleList.addItemDecoration(new ThemeDecoration());
        moduleAdapter = new FeedModuleAdapter(themes);
        moduleList.setAdapter(moduleAdapter);

        submitButton = (TextView) findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        // Filters emoji input out of the feedback text.
        feedbackEdit.setFilters(new InputFilter[]{new EmojiInputFilterUtils()});
        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                // Shows the character count against 200; the submit button is enabled only while
                // the text is non-empty.
                countText.setText(length + "/200");
                if (length > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void uploadPicsAndSubmit(String content) {
        // Only the first picCount entries are real paths; the placeholder after them is never
        // reached by the loop.
        if (picCount > 0) {   //有图片
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < picCount; i++) {
                String filePath = picPaths.get(i);
                if (StringUtils.isEmpty(filePath)) {
                    // An empty path stops the whole submission with a toast naming the 1-based
                    // picture number.
                    UIUtils.showToastSafe("第【" + (i + 1) + "】张图片不可用,请重新选择!");
                    return;
                }
                byte[] fileBytes = FileUtils.readFileBytes(filePath);
                if (fileBytes == null || fileBytes.length <= 0) {
                    // An unreadable or empty file is passed with its index to
                    // PictureUtils.doDeleteIMG and the submission stops.
                    PictureUtils.doDeleteIMG(filePath, i);
                    return;
                }
                // Size in megabytes, e.g. 3,145,728 bytes gives 3.0, passed with quality 90 and
                // the 2.0 limit to compress.
                double fileSize = fileBytes.length * 1.0 / 1024 / 1024;
                double maxSize = 2.0;
                String compressPath = compress(filePath, 90, fileSize, maxSize);
                if (compressPath == null) {
                    PictureUtils.doDeleteIMG(picPaths.get(i), i);
                    return;
                }
                File file = new File(compressPath);
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Every picture goes under the same form field name "file" with a timestamp-based
                // file name.
                multipartBuilder.addFormDataPart("file", System.currentTimeMillis() + ".jpeg", fileBody);
            }
            // Hands the built multipart body to uploadImage; the advice itself is not posted on
            // this path here.
            uploadImage(multipartBuilder, true, null);
        } else { //无图片
            // Without pictures the advice is posted at once with no file list.
            submitAdvice(null, content);
        }
    }

    private void submitAdvice(String[] paths, String content) {
        RequestBean<AdviceSaveReq.Request> reqBean = new AdviceSaveReq();
        AdviceSaveReq.Request request = new AdviceSaveReq.Request();
        request.setContent(content);
        // module holds the topic chosen in the latest submitFeedback call.
        request.setModule(module);
        request.setAdviceFileList(buildAdviceFiles(paths));
        reqBean.setData(request);
        reqBean.setAction("ydCommanderReport.v1.mymessage.adviceSave");
        reqBean.setVersion(HttpAction.VERSION_1);
        reqBean.setToken(AppData.getGatewayToken());

        adviceTask.sendPostJsonAsyncRequest(reqBean, false);
    }

    private final HttpTask adviceTask = new HttpTask<AdviceSaveReq, AdviceSaveRes>(this) {
        @Override
        public boolean isShowLoading() {
            return true;
        }

        @Override
        public void onTrueMsg(AdviceSaveReq reqBean, AdviceSaveRes resBean) {
            ResCommonBean<AdviceSaveRes.Response> body = resBean.getBody();
            // Only a body code of "SUCCESS" closes the screen; other codes show the server remark
            // or a default failure text.
            if ("SUCCESS".equals(body.getCode())) {
                UIUtils.showToastSafe("反馈成功！");
                finish();
            } else {
                UIUtils.showToastSafe(StringUtils.isEmpty(body.getRemark()) ? "反馈失败！" : body.getRemark());
            }
        }

        @Override
        public void onErrorMsg(AdviceSaveReq reqBean, String errorMsg) {
            UIUtils.showToastSafe("反馈失败！");
        }

        @Override
        public void onFalseMsg(AdviceSaveReq reqBean, AdviceSaveRes resBean) {
            super.onFalseMsg(reqBean, resBean);
            // Shows the response message, or a default failure text when it is empty.
            UIUtils.showToastSafe(StringUtils.isEmpty(resBean.getMsg()) ? "反馈失败！" : resBean.getMsg());
        }
    };

    /**
     * Returns null rather than an empty list for null or empty input; each path becomes one entry
     * of file type "image".
     */
    private List<AdviceSaveReq.Request.ListBean> buildAdviceFiles(String[] paths) {
        List<AdviceSaveReq.Request.ListBean> list = new ArrayList<>();
        if (paths == null || paths.length == 0) {
            return null;
        }
        for (int i = 0; i < paths.length; i++) {
            AdviceSaveReq.Request.ListBean listBean = new AdviceSaveReq.Request.ListBean();
            listBean.setFileType("image");
            listBean.setFileUrl(paths[i]);
            list.add(listBean);
        }
        return list;
    }

    private void loadHotThemes() {
        RequestBean req = new RequestBean<>();
        req.setData(new EmptyRequest());
        req.setAction("ydCommanderReport.v1.home.searchHotList");
        req.setVersion(HttpAction.VERSION_1);
        req.setToken(AppData.getGatewayToken());

        // Created per call; a failed or non-SUCCESS load leaves only the "其他" topic in the list.
        HttpTask<RequestBean<EmptyRequest>, ThemeResponse> themeTask = new HttpTask<RequestBean<EmptyRequest>, ThemeResponse>(this) {
            @Override
            public void onTrueMsg(RequestBean<EmptyRequest> reqBean, ThemeResponse response) {
                ResCommonBean<List<HotThemes>> body = response.getBody();
                if (body != null) {
                    if ("SUCCESS".equals(body.getCode())) {
                        // Inserted at the front so the fixed "其他" entry stays last.
                        themes.addAll(0, body.getData());
                        moduleAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFalseMsg(RequestBean<EmptyRequest> reqBean, ThemeResponse response) {
                super.onFalseMsg(reqBean, response);
            }

            @Override
            public void onErrorMsg(RequestBean<EmptyRequest> reqBean, String errorMessage) {
                super.onErrorMsg(reqBean, errorMessage);
            }
        };
        themeTask.sendPostJsonAsyncRequest(req, false);
    }

    /**
     * Concrete response type whose body data is the list of hot topics, used as the task's
     * response class.
     */
    private static class ThemeResponse extends ResponseBean<List<HotThemes>> {

    }

    private void startPicker() {
        // Picker limited to JPEG and PNG with camera capture; its result comes back to
        // onActivityResult under request code 102.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG), false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.prisalin.ydcabin.file.path.share"))
                .countable(true)
                .maxSelectable(3 - picCount)
                .restrictOrientation(1)
                .thumbnailScale(0.80f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new MyGlideEngine())
                .forResult(102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            // Drops the trailing placeholder before appending the new paths, then re-adds it only
            // while fewer than three are held; e.g. one held plus two picked gives three paths and
            // no placeholder.
            picPaths.remove(picPaths.size() - 1);
            picPaths.addAll(paths);
            picCount += paths.size();
            if (picCount < 3) {
                picPaths.add("");
            }
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if ("moduleSelect".equals(eventCenter.getEventCode())) {
            try {
                // A data value that is not an int makes this cast throw, and the event is then
                // ignored.
                int position = (int) eventCenter.getData();
                LogUtils.i("onEvent", position + " position");
                // The last position is the custom topic, so only it shows the field for a typed
                // topic name.
                if (position == themes.size() - 1) {
                    moduleEditLayout.setVisibility(View.VISIBLE);
                } else {
                    moduleEditLayout.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {

            }
        }
    }

    private void submitFeedback() {
        String content = feedbackEdit.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            UIUtils.showToastSafe("请填写意见内容！");
            return;
        }
        // A selected position of -1 means no topic is chosen yet.
        if (moduleAdapter.getSelectedPosition() == -1) {
            UIUtils.showToastSafe("请选择反馈模块！");
            return;
        }
        // The custom last entry needs a non-blank typed name, which is stored as typed; any other
        // position uses that topic's name.
        if (moduleAdapter.getSelectedPosition() == themes.size() - 1) {
            if (TextUtils.isEmpty(moduleNameEdit.getText().toString().trim())) {
                UIUtils.showToastSafe("请输入反馈模块！");
                return;
            }
            module = moduleNameEdit.getText().toString();
        } else {
            module = themes.get(moduleAdapter.getSelectedPosition()).getThemeName();
        }
        uploadPicsAndSubmit(content);
    }

    @Override
    public void onAddClick() {
        // The picker opens only when all three permissions are granted; a denial shows a toast
        // pointing to the settings.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            startPicker();
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                        Toast.makeText(FeedBackAct.this, "缺少相机和读取图片权限，请去设置开启", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private static class ThemeDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int childPosition = parent.getChildAdapterPosition(view);
            LogUtils.i("getItemOffsets", childPosition + "");
            // Views without an adapter position get no offset.
            if (childPosition == -1) return;
            // In the four-column grid every item outside the first column gets a 10 dp left gap,
            // e.g. positions 1 to 3 but not 0 or 4.
            if (childPosition % 4 != 0) {
                outRect.left = DensityUtils.dpToPx(parent.getContext(), 10);
            }
        }

    }
}
