package cn.evdelin.service;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures ArrayList<CodecPriority> as a runtime type so Gson can rebuild typed lists.
 */
class SharedPreferencesHelper$1 extends TypeToken<ArrayList<CodecPriority>> {
}
