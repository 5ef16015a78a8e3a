// Stands in for Huawei ScanKit's ScanKitActivity (com.huawei.hms.hmsscankit), which Maven Central does not serve.
// There is no camera here: the activity finishes at once with the run's code text, read from the system
// property "scan.text" (default "").
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.ml.scan.HmsScan;

/** Scanner screen: answers RESULT_OK with an {@link HmsScan} under {@link HmsScan#SCAN_RESULT}. */
public class ScanKitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(HmsScan.SCAN_RESULT, new HmsScan(System.getProperty("scan.text", "")));
        setResult(RESULT_OK, data);
        finish();
    }
}
