package com.prisalin.hybrid.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录（需要 READ_CONTACTS 权限）
 */
public class ContactUtil {

    public static final String NAME = "name";
    public static final String PHONE = "phone";

    /**
     * 读取全部联系人的电话
     *
     * @return [{"name":姓名,"phone":号码},...]
     */
    public static JSONArray getAllContacts(Context context) {
        JSONArray contacts = new JSONArray();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                JSONObject contact = new JSONObject();
                contact.put(NAME, cursor.getString(0));
                contact.put(PHONE, cursor.getString(1));
                contacts.put(contact);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
