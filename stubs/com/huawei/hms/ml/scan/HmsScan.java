// Stands in for Huawei ScanKit's HmsScan (com.huawei.hms.ml.scan), which Maven Central does not serve.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

/** One decoded code, handed back by the scanner under {@link #SCAN_RESULT}. */
public class HmsScan implements Parcelable {

    /** Result extra of the scanner activity that holds the HmsScan. */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    /** The code's content as text. */
    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel source) {
            return new HmsScan(source.readString());
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
