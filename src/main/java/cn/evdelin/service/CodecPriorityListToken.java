/*
 * Gson type token that keeps the element type of ArrayList<CodecPriority>.
 */
package cn.evdelin.service;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CodecPriorityListToken extends TypeToken<ArrayList<CodecPriority>> {
}
