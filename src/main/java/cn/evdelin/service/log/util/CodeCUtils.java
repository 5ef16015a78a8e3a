/*
 * Chooses the audio codec priority list, where each entry pairs a codec name with a short
 * priority. getCodecPriority calls getCodecPriorityOrG711 because isCodecEnabled returns true.
 * That method parses the comma-separated codec setting from SharedPreferencesHelper through
 * readCodecPriorityFromPrefs and falls back to getDefaultG711CodecList when the parse gives no
 * list. The Opus variants follow the same steps with getDefaultOpusCodecList, and every list built
 * here ends with priority-0 entries.
 */
package cn.evdelin.service.log.util;

import android.text.TextUtils;

import cn.evdelin.service.CodecPriority;
import cn.evdelin.service.Logger;
import cn.evdelin.service.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class CodeCUtils {
  /**
   * These three methods return constants, so the codec flag is always 1 and getCodecPriority and
   * getCodecPriorityOrDefault always take their G711 branch.
   */
  public static int getCodecFlag() {
    return 1;
  }

  public static boolean isDebugCodec() {
    return false;
  }

  public static boolean isCodecEnabled() {
    return true;
  }

  public static ArrayList<CodecPriority> getCodecPriority() {
    return isCodecEnabled() ? getCodecPriorityOrG711() : getCodecPriorityOrOpus();
  }

  public static ArrayList<CodecPriority> getCodecPriorityOrOpus() {
    ArrayList<CodecPriority> codecs = readCodecPriorityFromPrefs();
    // Only the null case reaches this fallback, since readCodecPriorityFromPrefs never returns an
    // empty list.
    if (codecs != null && !codecs.isEmpty()) {
      return codecs;
    } else {
      Logger.logWithThread("CodeCUtils", "fetchCodecPriority 本地编码为空,设置默认值OPUS");
      return getDefaultOpusCodecList();
    }
  }

  public static ArrayList<CodecPriority> getCodecPriorityOrDefault() {
    return isCodecEnabled() ? getDefaultG711CodecList() : getDefaultOpusCodecList();
  }

  /**
   * Returns null for a missing or empty setting, or when the split leaves no names. Otherwise it
   * returns a list of at least twelve entries.
   */
  public static ArrayList<CodecPriority> readCodecPriorityFromPrefs() {
    String codecSetting = SharedPreferencesHelper.getInstance().getUpdateCodec();
    StringBuilder logBuilder = new StringBuilder();
    logBuilder.append("fetchCodecPriorityReal codec=");
    logBuilder.append(codecSetting);
    Logger.logWithThread("CodeCUtils", logBuilder.toString());
    boolean empty = TextUtils.isEmpty(codecSetting);
    if (empty) {
      Logger.logWithThread("CodeCUtils", "fetchCodecPriorityReal 本地获取codec为空");
      return null;
    } else {
      // Names must match "G711", "G729" or "OPUS" exactly, so " OPUS" or "opus" is skipped. A
      // setting of "," splits to an empty array and returns null. An unknown-only setting such as
      // "AAC" still yields a full list with every codec at 0.
      String[] codecNames = codecSetting.split(",");
      if (codecNames != null && codecNames.length != 0) {
        ArrayList<CodecPriority> codecs = new ArrayList<>();
        // Configured codecs get descending priorities starting below 254
        short priority = 254;

        int index;
        // Priorities drop by one per entry in setting order, so "OPUS,G711" gives OPUS 253,
        // PCMA/8000 252 and PCMU/8000 251. A repeated name is added again at a lower priority.
        for(index = 0; index < codecNames.length; ++index) {
          String codecName = codecNames[index];
          switch(codecName) {
            case "G711":
              priority -= 1;
              codecs.add(new CodecPriority("PCMA/8000", priority));
              priority -= 1;
              codecs.add(new CodecPriority("PCMU/8000", priority));
              break;
            case "G729":
              priority -= 1;
              codecs.add(new CodecPriority("G729/8000", priority));
              break;
            case "OPUS":
              priority -= 1;
              codecs.add(new CodecPriority("OPUS", priority));
              break;
            default:
              break;
          }
        }

        short disabledPriority;
        // Each family missing from the setting is appended at priority 0, so every one of the
        // three families appears at least once.
        if (!Arrays.asList(codecNames).contains("OPUS")) {
          disabledPriority = 0;
          codecs.add(new CodecPriority("OPUS", disabledPriority));
        }

        if (!Arrays.asList(codecNames).contains("G711")) {
          disabledPriority = 0;
          codecs.add(new CodecPriority("PCMA/8000", disabledPriority));
          disabledPriority = 0;
          codecs.add(new CodecPriority("PCMU/8000", disabledPriority));
        }

        if (!Arrays.asList(codecNames).contains("G729")) {
          disabledPriority = 0;
          codecs.add(new CodecPriority("G729/8000", disabledPriority));
        }

        // The log covers only the entries built so far. The eight codecs below are appended
        // afterwards at priority 0 and are not logged, and index is reused there only as the value
        // 0.
        Iterator<CodecPriority> iterator = codecs.iterator();

        while(iterator.hasNext()) {
          CodecPriority codec = iterator.next();
          StringBuilder entryBuilder = new StringBuilder();
          entryBuilder.append("fetchCodecPriorityReal 解析到的codecList为name=");
          String name = codec.getName();
          entryBuilder.append(name);
          entryBuilder.append(", priority = ");
          short codecPriority = codec.getPriority();
          entryBuilder.append(codecPriority);
          String message = entryBuilder.toString();
          Logger.logWithThread("CodeCUtils", message);
        }

        index = 0;
        codecs.add(new CodecPriority("speex/8000", (short)index));
        index = 0;
        codecs.add(new CodecPriority("speex/16000", (short)index));
        index = 0;
        codecs.add(new CodecPriority("GSM/8000", (short)index));
        index = 0;
        codecs.add(new CodecPriority("G722/16000", (short)index));
        index = 0;
        codecs.add(new CodecPriority("ilbc/8000", (short)index));
        index = 0;
        codecs.add(new CodecPriority("AMR-WB/16000", (short)index));
        index = 0;
        codecs.add(new CodecPriority("AMR/8000", (short)index));
        index = 0;
        codecs.add(new CodecPriority("speex/32000", (short)index));
        return codecs;
      } else {
        Logger.logWithThread("CodeCUtils", "fetchCodecPriorityReal codec解析的list为空");
        return null;
      }
    }
  }

  public static ArrayList<CodecPriority> getCodecPriorityOrG711() {
    ArrayList<CodecPriority> codecs = readCodecPriorityFromPrefs();
    if (codecs != null && !codecs.isEmpty()) {
      return codecs;
    } else {
      Logger.logWithThread("CodeCUtils", "fetchCodecPriorityAcme 本地编码为空,设置默认值G711");
      return getDefaultG711CodecList();
    }
  }

  /**
   * Puts OPUS first at 254 and every other codec at 0.
   */
  public static ArrayList<CodecPriority> getDefaultOpusCodecList() {
    ArrayList<CodecPriority> codecs = new ArrayList<>();
    codecs.add(new CodecPriority("OPUS", (short)254));
    short priority = 0;
    codecs.add(new CodecPriority("PCMA/8000", priority));
    short disabledPriority = 0;
    codecs.add(new CodecPriority("PCMU/8000", disabledPriority));
    disabledPriority = 0;
    codecs.add(new CodecPriority("G729/8000", disabledPriority));
    disabledPriority = 0;
    codecs.add(new CodecPriority("speex/8000", disabledPriority));
    disabledPriority = 0;
    codecs.add(new CodecPriority("speex/16000", disabledPriority));
    disabledPriority = 0;
    codecs.add(new CodecPriority("GSM/8000", disabledPriority));
    disabledPriority = 0;
    codecs.add(new CodecPriority("G722/16000", disabledPriority));
    disabledPriority = 0;
    codecs.add(new CodecPriority("ilbc/8000", disabledPriority));
    disabledPriority = 0;
    codecs.add(new CodecPriority("AMR-WB/16000", disabledPriority));
    disabledPriority = 0;
    codecs.add(new CodecPriority("AMR/8000", disabledPriority));
    disabledPriority = 0;
    codecs.add(new CodecPriority("speex/32000", disabledPriority));
    return codecs;
  }

  /**
   * Puts PCMA/8000 at 254 and PCMU/8000 at 253, the same relative order a "G711" setting produces,
   * with all other codecs at 0.
   */
  public static ArrayList<CodecPriority> getDefaultG711CodecList() {
    ArrayList<CodecPriority> codecs = new ArrayList<>();
    short priority = 254;
    codecs.add(new CodecPriority("PCMA/8000", priority));
    priority = 253;
    codecs.add(new CodecPriority("PCMU/8000", priority));
    priority = 0;
    codecs.add(new CodecPriority("OPUS", priority));
    priority = 0;
    codecs.add(new CodecPriority("G729/8000", priority));
    priority = 0;
    codecs.add(new CodecPriority("speex/16000", priority));
    priority = 0;
    codecs.add(new CodecPriority("speex/8000", priority));
    priority = 0;
    codecs.add(new CodecPriority("GSM/8000", priority));
    priority = 0;
    codecs.add(new CodecPriority("G722/16000", priority));
    priority = 0;
    codecs.add(new CodecPriority("ilbc/8000", priority));
    priority = 0;
    codecs.add(new CodecPriority("AMR-WB/16000", priority));
    priority = 0;
    codecs.add(new CodecPriority("AMR/8000", priority));
    priority = 0;
    codecs.add(new CodecPriority("speex/32000", priority));
    return codecs;
  }
}
