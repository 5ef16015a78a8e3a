/*
 * Runs a shop search screen that queries markers as the user types and returns the tapped marker
 * to the caller. Each text edit calls search, which either clears the list for empty input or
 * sends regionKey and the text to MapHttp. Results are posted to the UI thread, copied into the
 * shared markers list and shown through SearchAdapter. Every exit path, whether item tap, back
 * key, back icon or the text button, goes through finishWithResult with result code 1, carrying
 * the marker or null. Lifecycle overrides wrap their super calls in trace begin and end hooks.
 */
package com.prisalin.potentialmap.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mapapi.model.LatLng;
import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.potentialmap.R;
import com.prisalin.potentialmap.ZkManager;
import com.prisalin.potentialmap.adapter.SearchAdapter;
import com.prisalin.potentialmap.bean.MarkerBean;
import com.prisalin.potentialmap.http.MapHttp;
import com.prisalin.potentialmap.http.ZkHttp;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SearchActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {

    public ImageView backIcon;
    public EditText searchInput;
    public TextView searchButton;
    public ImageView searchIcon;
    /**
     * Shows the markers list through SearchAdapter; item positions index into the adapter.
     */
    public ListView searchList;
    public SearchAdapter adapter;
    public TextView emptyView;

    public MapHttp mapHttp;

    /**
     * Role string read once in onCreate and passed as the first argument of every query.
     */
    public String regionKey;

    /**
     * Taken from the launching intent and handed to the adapter; null when the caller did not
     * supply the extra.
     */
    public LatLng currentPosition;

    /**
     * The list given to the adapter, so it is refilled in place by showResults and never replaced.
     */
    public List<MarkerBean> markers = new ArrayList<>();

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever child currently has
     * focus.
     */
    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.poten_yellow));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Must be read before initView, because the adapter is built with this value.
        currentPosition = getIntent().getParcelableExtra("currentPosition");

        // Both values must be set before any text change can trigger requestSearch.
        regionKey = ZkManager.getInstance().getRole();
        mapHttp = new MapHttp();

        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        emptyView = findViewById(R.id.tv_empty);
        backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);

        searchIcon = findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(this);

        searchList = findViewById(R.id.lv_search);
        searchList.setOnItemClickListener(this);
        // Any scroll state change hides the keyboard so the results are not covered; the onScroll
        // log is informational only.
        searchList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i("gx--", "onScrollStateChanged  " + scrollState);
                hideKeyboard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i("gx--", "onScrollStateChanged totalItemCount: " + totalItemCount);
            }
        });

        searchInput = findViewById(R.id.et_search);
        searchInput.addTextChangedListener(this);

        searchButton = findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);

        adapter = new SearchAdapter(markers, currentPosition, this);
        searchList.setAdapter(adapter);
        // Focusing the input on open lets typing start at once; each edit then flows to
        // afterTextChanged.
        searchInput.requestFocus();
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    /**
     * ZkHttp's cancel is called before every branch, so a new keystroke or a cleared field comes
     * after the earlier request is cancelled.
     */
    public final void search(String searchString) {
        Log.i("zk--", "searchString:" + searchString);
        ZkHttp.getInstance().cancel();

        if (!TextUtils.isEmpty(searchString)) {
            requestSearch(searchString);
        } else {
            // Empty input, including text that was only spaces before trim, clears the list and
            // hides the empty view instead of querying.
            showResults(null);
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void requestSearch(String input) {
        // The handler may be called off the UI thread, so onSuccess posts its view updates with
        // runOnUiThread.
        mapHttp.queryMarkersByShopName(regionKey, input, new MapHttp.MapHttpHandler<List<MarkerBean>>() {
            @Override
            public void onSuccess(final List<MarkerBean> results) {
                Log.i("zk--", "onSuccess:" + FastJsonInstrumentation.toJSONString(results));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result shows the empty view; showResults then clears the
                        // list in either case.
                        if (results == null || results.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        showResults(results);
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Failure is only logged, so the list keeps whatever the previous search showed.
                Log.i("zk--", "onFailure: errorCode" + errorCode + "   errorMsg: " + errorMsg);
            }
        });
    }

    /**
     * Null or empty input leaves the list empty; notifyDataSetChanged is needed after the in-place
     * change so the ListView redraws.
     */
    public final void showResults(List<MarkerBean> tips) {
        markers.clear();
        if (tips != null && !tips.isEmpty()) {
            markers.addAll(tips);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs a search on every edit, reading the trimmed field text rather than the Editable
        // passed in.
        search(searchInput.getText().toString().trim());
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MethodInfo.onItemClickEnter(parent, position, this);
        Log.i("gx--", "onItemClick : " + FastJsonInstrumentation.toJSONString(adapter.getItem(position)));
        // The tapped adapter item becomes the result and the screen closes at once.
        finishWithResult(adapter.getItem(position));
        MethodInfo.onItemClickEnd();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Always returns result code 1; callers tell a pick from a cancel by whether the "MarkerBean"
     * extra is null.
     */
    public final void finishWithResult(MarkerBean markerBean) {
        hideKeyboard();
        Intent intent = new Intent();
        intent.putExtra("MarkerBean", markerBean);
        setResult(1, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back key closes with a null marker instead of default back handling, so the caller still
        // gets code 1.
        finishWithResult(null);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        // The back icon and the text button both close with no selection; only the search icon
        // runs a search on demand.
        if (v.getId() == R.id.iv_back || v.getId() == R.id.tv_search) {
            finishWithResult(null);
        } else if (v.getId() == R.id.iv_search) {
            search(searchInput.getText().toString().trim());
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
