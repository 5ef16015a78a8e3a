/*
 * Derives a device identifier and a "$"-separated client tag. getDeviceId joins the Android ID,
 * the build serial and a UUID computed from build fields, hashes them with sha1Bytes and renders
 * uppercase hex with bytesToHex. buildClientTag shortens that id and several build fields and
 * combines them with the codec flag, the app version code and the SDK version. The build-field
 * getters and getDeviceId catch their own exceptions and return "".
 */
package cn.evdelin.service.log.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.evdelin.service.manager.SipC;
import cn.evdelin.service.manager.SipContext;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public abstract class AppUtils {

  /**
   * Returns 40 uppercase hex characters when any part is non-empty and hashing succeeds. Otherwise
   * it returns 32 random hex characters that differ on every call. An exception outside the inner
   * try yields "".
   */
  public static String getDeviceId(Context context) {
    try {
      StringBuilder builder = new StringBuilder();
      String androidId = getAndroidId(context);

      String serial = getSerial();
      String buildUuid = getBuildUuid();
      String uuidHex = buildUuid.replace("-", "");
      // Empty parts are left out, so id "abc", no serial and uuid hex "00ff..." hash as
      // "abc|00ff...". A trailing "|" stays only when the uuid part is empty.
      if (androidId != null && androidId.length() > 0) {
        builder.append(androidId);
        builder.append("|");
      }

      if (serial != null && serial.length() > 0) {
        builder.append(serial);
        builder.append("|");
      }

      if (uuidHex != null && uuidHex.length() > 0) {
        builder.append(uuidHex);
      }

      String hex;
      if (builder.length() > 0) {
        try {
          byte[] digest = sha1Bytes(builder.toString());
          hex = bytesToHex(digest);
          // sha1Bytes returns an empty array on failure, and bytesToHex turns that into "", so
          // this check sends that case to the random fallback.
          if (hex != null && hex.length() > 0) {
            return hex;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // Fall back to a random id when no device data could be hashed
      UUID randomUuid = UUID.randomUUID();
      String randomText = randomUuid.toString();
      return randomText.replace("-", "");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Any exception, including a null text, yields an empty array instead of the 20-byte digest.
   */
  public static byte[] sha1Bytes(String text) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA1");
      digest.reset();
      digest.update(text.getBytes("UTF-8"));
      return digest.digest();
    } catch (Exception e) {
      return "".getBytes();
    }
  }

  public static String bytesToHex(byte[] bytes) {
    StringBuilder builder = new StringBuilder();

    for(int index = 0; index < bytes.length; ++index) {
      // Masking with 255 maps the signed byte to 0..255, so -1 becomes "ff". A single digit such
      // as 10 -> "a" is padded to "0a", giving exactly two characters per byte.
      String hex = Integer.toHexString(bytes[index] & 255);
      if (hex.length() == 1) {
        builder.append("0");
      }

      builder.append(hex);
    }

    String result = builder.toString();
    // A fixed locale keeps the uppercase result independent of the device's default locale.
    Locale locale = Locale.CHINA;
    return result.toUpperCase(locale);
  }

  public static String getAndroidId(Context context) {
    try {
      ContentResolver resolver = context.getContentResolver();
      return Settings.Secure.getString(resolver,"android_id");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  public static String getSerial() {
    try {
      return Build.SERIAL;
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * The seed is a fixed digit prefix plus the last digit of the length of each of eight Build
   * fields. For example, BRAND "google" adds 6 and a 12-character MODEL adds 2. A null field
   * throws, and the method then returns "".
   */
  public static String getBuildUuid() {
    try {
      StringBuilder seed = new StringBuilder();
      seed.append("3883756");
      String board = Build.BOARD;
      int boardDigit = board.length() % 10;
      seed.append(boardDigit);
      String brand = Build.BRAND;
      int brandDigit = brand.length() % 10;
      seed.append(brandDigit);
      String device = Build.DEVICE;
      int deviceDigit = device.length() % 10;
      seed.append(deviceDigit);
      String hardware = Build.HARDWARE;
      int hardwareDigit = hardware.length() % 10;
      seed.append(hardwareDigit);
      String buildId = Build.ID;
      int buildIdDigit = buildId.length() % 10;
      seed.append(buildIdDigit);
      String model = Build.MODEL;
      int modelDigit = model.length() % 10;
      seed.append(modelDigit);
      String product = Build.PRODUCT;
      int productDigit = product.length() % 10;
      seed.append(productDigit);
      String serial = Build.SERIAL;
      int serialDigit = serial.length() % 10;
      seed.append(serialDigit);
      String seedText = seed.toString();
      int seedHash = seedText.hashCode();
      String serialText = Build.SERIAL;
      int serialHash = serialText.hashCode();
      // The seed hash fills the high 64 bits and the SERIAL hash fills the low 64. The int-to-long
      // cast sign-extends, so a negative hash sets the upper 32 bits of its half.
      UUID uuid = new UUID((long)seedHash, (long)serialHash);
      return uuid.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * With codec flag 1, brand "google", model "Pixel 7" and release "13", the result is "$1", then
   * the first 10 id characters, then "$a", the version code, "$", the SDK version and
   * "$googlPixel$13". No separator sits between the flag and the id.
   */
  public static String buildClientTag() {
    Context context = SipContext.context;
    int versionCode = LogFileUtils.getVersionCode(context);
    Context deviceContext = SipContext.context;
    String deviceId = getDeviceId(deviceContext);
    boolean empty = TextUtils.isEmpty(deviceId);
    if (empty) {
      deviceId = "";
    } else {
      int length = deviceId.length();
      if(length > 10){
        deviceId = deviceId.substring(0,10);
      }
    }

    String sdkVersion = SipC.getVersion();
    StringBuilder versionBuilder = new StringBuilder();
    versionBuilder.append("a");
    versionBuilder.append(versionCode);
    String appVersion = versionBuilder.toString();
    String brand = Build.BRAND;
    // TextUtils.isEmpty is true for null, so a null brand skips truncation and becomes "" on the
    // next statement. Model and release follow the same pattern.
    if(!TextUtils.isEmpty(brand) && brand.length() > 5){
       brand = brand.substring(0,5);
    }
    brand = brand == null ? "" : brand;//兼容空指针
    String model = Build.MODEL;
    if(!TextUtils.isEmpty(model) && model.length() > 5){
       model = model.substring(0,5);
    }
    model = model == null ? "" : model;//兼容空指针
    String brandModel = brand + model;

    String release = Build.VERSION.RELEASE;
    if(!TextUtils.isEmpty(release) && release.length() > 5){
      release = release.substring(0,5);
    }

      release = release == null ? "" : release;//兼容空指针
    StringBuilder tag = new StringBuilder();
    tag.append("$");
    String codecValue = getCodeCValue();
    tag.append(codecValue).append(deviceId).append("$");
    tag.append(appVersion).append("$");
    tag.append(sdkVersion).append("$");
    tag.append(brandModel).append("$");
    tag.append(release);
    return tag.toString();
  }

  public static String getCodeCValue() {
    return String.valueOf(CodeCUtils.getCodecFlag());
  }
}
