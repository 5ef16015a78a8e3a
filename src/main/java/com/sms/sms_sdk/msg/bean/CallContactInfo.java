/*
 * Carries a contact's call status, call count, name, phone, company, code, address and two phone
 * lists across Android component boundaries as a Parcelable. The Parcel constructor and
 * writeToParcel form a pair that must read and write the same fields in the same order. CREATOR
 * lets the framework rebuild instances from a Parcel.
 */
package com.sms.sms_sdk.msg.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CallContactInfo implements Parcelable {
    public int status;
    public int callCount ;
    public String name;
    public String phone;
    public String company;
    public String code;
    public String address;
    public List<String> phones;
    public List<String> extraPhones;

    /**
     * Reads fields in exactly the order writeToParcel writes them; inserting or reordering a field
     * on only one side shifts every later value.
     */
    public CallContactInfo(Parcel in) {
        status = in.readInt();
        callCount = in.readInt();
        name = in.readString();
        phone = in.readString();
        company = in.readString();
        code = in.readString();
        address = in.readString();
        // A list written as null comes back as null, not as an empty list.
        phones = in.createStringArrayList();
        extraPhones = in.createStringArrayList();
    }

    public static final Creator<CallContactInfo> CREATOR = new Creator<CallContactInfo>() {
        @Override
        public CallContactInfo createFromParcel(Parcel in) {
            return new CallContactInfo(in);
        }

        @Override
        public CallContactInfo[] newArray(int size) {
            return new CallContactInfo[size];
        }
    };

    public List<String> getPhones() {
        return phones;
    }

    public CallContactInfo() {
    }

    public String getCode() {
        return code;
    }

    public String getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCallCount() {
        return callCount;
    }

    public String getCompany() {
        return company;
    }

    public List<String> getExtraPhones() {
        return extraPhones;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(callCount);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(company);
        dest.writeString(code);
        dest.writeString(address);
        dest.writeStringList(phones);
        dest.writeStringList(extraPhones);
    }
}
