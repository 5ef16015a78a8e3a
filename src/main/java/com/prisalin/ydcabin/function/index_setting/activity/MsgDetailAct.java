/*
 * Shows one message's detail in a bridge WebView. onCreate reads the "id" extra and posts a
 * request through messageInfoTask, whose success callback picks an HTML template from assets,
 * fills it with fillTemplate and loads the result. Type 0 messages use normalMessage.html with the
 * server's HTML body inserted as is; any other type uses messageDetail.html with the reply text,
 * the original text and thumbnails of both. Transport errors and rejected replies finish the
 * activity, and a rejected reply toasts first.
 */
package com.prisalin.ydcabin.function.index_setting.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.common.util.StatusBarUtil;
import com.prisalin.ydcabin.function.CommonAct;
import com.prisalin.ydcabin.function.index_setting.net.MsgInfoReq;
import com.prisalin.ydcabin.function.index_setting.net.MsgInfoRes;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

public class MsgDetailAct extends CommonAct {

	public BridgeWebView webView;

	@Override
	public AssetManager getAssets() {
		return getResources().getAssets();
	}

	/**
	 * Builds the info request for one message id under the gateway token; messageInfoTask is a
	 * field initializer, so it already exists when onCreate calls this, and its callbacks handle
	 * the reply asynchronously.
	 */
	public final void requestMessageInfo(int id) {
		RequestBean<MsgInfoReq.Request> reqRequestBean = new MsgInfoReq();
		MsgInfoReq.Request request = new MsgInfoReq.Request();
		request.setMyMessageId(id);
		reqRequestBean.setData(request);
		reqRequestBean.setAction("ydCommanderReport.v1.mymessage.info");
		reqRequestBean.setVersion(HttpAction.VERSION_1);
		reqRequestBean.setToken(AppData.getGatewayToken());
		messageInfoTask.sendPostJsonAsyncRequest(reqRequestBean, false);
	}

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.activity_msg_detail);
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		//初始化actionBar
		setActionBar(R.layout.common_top_bar);
		StatusBarUtil.setStatusBarDarkMode(this);
		setTopTitleAndLeft("消息详情");
	}

	@Override
	public void initView() {
		super.initView();
		webView = findViewById(R.id.webView);
		initWebView();
	}

	/**
	 * Reads an asset as text, joining lines with no separator, so "<p>" and "</p>" on two lines
	 * come back as "<p></p>"; any read failure is printed and yields null, and the reader is
	 * closed in finally on both paths.
	 */
	public String readAssetFile(String fileName) {
		AssetManager am = getResources().getAssets();//获得该应用的AssetManager
		BufferedReader in = null;
		try {
			InputStreamReader isr = new InputStreamReader(am.open(fileName));
			in = new BufferedReader(isr);
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public final String fillTemplate(String templateHtml, MsgInfoRes.Response response, int messageType) {
		// Type 0 content is server HTML, so only its "cptFileProxy" marker is swapped for the
		// image base URL, while title and date are HTML-encoded.
		if (messageType == 0) { //通用消息
			String html = response.getContent();
			html = html.replace("cptFileProxy", Config.getImgBaseUrl());
			String filledHtml = templateHtml
					.replace("{title}", TextUtils.htmlEncode(response.getTitle()))
					.replace("{date}", TextUtils.htmlEncode(response.getPushTime()))
					.replace("{content}", html);
			return filledHtml;
		} else {//意见反馈消息（回复类消息）
			// Each reply attachment becomes an img tag with its encoded thumbnail URL; two files
			// give two tags back to back, and a null or empty list replaces the placeholder with
			// nothing.
			StringBuilder imgContent = new StringBuilder();
			List<MsgInfoRes.Response.ReplyFileListBean> replyFileList1 = response.getReplyFileList();
			if (replyFileList1 != null && replyFileList1.size() > 0) {
				for (int i = 0; i < replyFileList1.size(); i++) {
					imgContent.append("<img src=\"")
							.append(TextUtils.htmlEncode(replyFileList1.get(i).getThumbnailUrl()))
							.append("\"/>");
				}
			}
			StringBuilder originImgs = new StringBuilder();
			List<MsgInfoRes.Response.AdviceFileListBean> adviceFileList1 = response.getAdviceFileList();
			if (adviceFileList1 != null && adviceFileList1.size() > 0) {
				for (int i = 0; i < adviceFileList1.size(); i++) {
					originImgs.append("<img src=\"")
							.append(TextUtils.htmlEncode(adviceFileList1.get(i).getThumbnailUrl()))
							.append("\"/>");
				}
			}
			// String.replace substitutes every occurrence of each placeholder; "{content}" does
			// not match inside "{content_origin}", so the order of these two replacements does not
			// matter.
			String filledHtml = templateHtml
					.replace("{date}", TextUtils.htmlEncode(response.getPushTime()))
					.replace("{imgs}", imgContent.toString())
					.replace("{content}", TextUtils.htmlEncode(response.getReplyContent()))
					.replace("{content_origin}", TextUtils.htmlEncode(response.getContent()))
					.replace("{imgs_origin}", originImgs.toString());
			return filledHtml;
		}
	}

	public final void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true); // 让WebView支持可以执行Javascript
		webView.getSettings().setDomStorageEnabled(true);
		// App cache limit of 1024 * 1024 * 8 = 8,388,608 bytes, stored under the application's
		// cache directory set below.
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		//拿到缓存地址的File根目录
		File file = this.getApplication().getCacheDir();
		String cacheDir = file.getAbsolutePath();
		//设置webView的缓存路径
		webView.getSettings().setAppCachePath(cacheDir);
		webView.getSettings().setDatabaseEnabled(true);

		// Installs the jsbridge default handler for messages the page sends without naming a
		// registered handler.
		webView.setDefaultHandler(new DefaultHandler());
		webView.setWebChromeClient(new WebChromeClient());

		///缩放操作
		webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webView的大小。
		webView.getSettings().setSupportZoom(true);  //支持缩放，默认为true。touch特有属性
		webView.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。
		// Pinch zoom stays on through the built-in controls while their on-screen buttons are
		// hidden.
		webView.getSettings().setDisplayZoomControls(false); //设置原生的缩放控件,若上面是false，则该WebView不可缩放，这个不管设置什么都不能缩放。
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		// Network images must stay unblocked so the thumbnail img tags built in fillTemplate can
		// load.
		webView.getSettings().setBlockNetworkImage(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//显示网页详情
		Intent intent = getIntent();
		// -1 marks a missing extra; the activity then only toasts and stays open with an empty
		// page, since no request is sent.
		int id = intent.getIntExtra("id", -1);
		if (id == -1) {
			UIUtils.showToastSafe("未查询到消息详情，请联系客服！");
			return;
		}
		//从网络获取该消息的消息详情
		requestMessageInfo(id);
	}

	//消息详情
	public final HttpTask<MsgInfoReq, MsgInfoRes> messageInfoTask = new HttpTask<MsgInfoReq, MsgInfoRes>(this) {

		@Override
		public boolean isShowLoading() {
			return true;
		}

		@Override
		public void onErrorMsg(MsgInfoReq baseRequest, String exception) {
			super.onErrorMsg(baseRequest, exception);
			MsgDetailAct.this.finish();
		}

		@Override
		public void onFalseMsg(MsgInfoReq baseRequest, MsgInfoRes baseResponse) {
			super.onFalseMsg(baseRequest, baseResponse);
			String infoDesc = baseResponse.getMsg();
			UIUtils.showToastSafe(StringUtils.isEmpty(infoDesc) ? "查询详情失败！" : infoDesc);
			MsgDetailAct.this.finish();
		}

		@Override
		public void onTrueMsg(MsgInfoReq baseRequest, MsgInfoRes baseResponse) {
			ResCommonBean<MsgInfoRes.Response> body = baseResponse.getBody();
			MsgInfoRes.Response data = body.getData();
			// Both a SUCCESS code and non-null data are needed; otherwise the remark or a fixed
			// text is toasted and, unlike the other failure paths, the activity stays open.
			if ("SUCCESS".equals(body.getCode()) && (data != null)) {
				int messageType = data.getMessageType();
				if (messageType == 0) {
					// An empty body for type 0 would give a blank page, so it is treated as a
					// failure and closes the screen.
					if (StringUtils.isEmpty(data.getContent())) {
						UIUtils.showToastSafe("查询详情失败！");
						MsgDetailAct.this.finish();
						return;
					}
					String templateHtml = readAssetFile("normalMessage.html");
					String filledHtml = fillTemplate(templateHtml, data, 0);
					webView.loadDataWithBaseURL(null, filledHtml, "text/html", "UTF-8",null);
				} else { //加载回复类模板的Html
					String templateHtml = readAssetFile("messageDetail.html");
					String filledHtml = fillTemplate(templateHtml, data, 1);
					webView.loadDataWithBaseURL(null, filledHtml, "text/html", "UTF-8",null);
				}
			} else {
				UIUtils.showToastSafe(StringUtils.isEmpty(body.getRemark()) ? "反馈失败！" : body.getRemark());
			}
		}
	};

	@Override
	public void onDestroy() {
		// Child views are removed and the WebView destroyed before the base class's teardown runs.
		webView.removeAllViews();
		webView.destroy();
		super.onDestroy();
	}
}
