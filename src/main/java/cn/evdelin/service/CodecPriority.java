package cn.evdelin.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 音频编码及其优先级, for example "PCMA/8000" with 0-254 (0 turns the codec off). Parcelable so a
 * list travels in the "codecPriorities" intent extra.
 */
public class CodecPriority implements Parcelable {
    public final String codecId;
    public final short priority;

    public CodecPriority(String codecId, short priority) {
        this.codecId = codecId;
        this.priority = priority;
    }

    protected CodecPriority(Parcel in) {
        codecId = in.readString();
        priority = (short) in.readInt();
    }

    public String getCodecId() {
        return codecId;
    }

    /**
     * Same as getCodecId: the codec id is its name.
     */
    public String getName() {
        return codecId;
    }

    public short getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "CodecPriority{codecId='" + codecId + "', priority=" + priority + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codecId);
        dest.writeInt(priority);
    }

    public static final Creator<CodecPriority> CREATOR = new Creator<CodecPriority>() {
        @Override
        public CodecPriority createFromParcel(Parcel in) {
            return new CodecPriority(in);
        }

        @Override
        public CodecPriority[] newArray(int size) {
            return new CodecPriority[size];
        }
    };
}
