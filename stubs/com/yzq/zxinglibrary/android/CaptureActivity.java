// Stands in for yzq zxinglibrary's CaptureActivity (com.yzq.zxinglibrary.android), which Maven Central does not serve.
// There is no camera here: the activity finishes at once with the run's code text, read from the system
// property "scan.text" (default "").
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Scanner screen: answers RESULT_OK with the decoded text in the extra "codedContent". */
public class CaptureActivity extends Activity {

    private static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(CODED_CONTENT, System.getProperty("scan.text", ""));
        setResult(RESULT_OK, data);
        finish();
    }
}
