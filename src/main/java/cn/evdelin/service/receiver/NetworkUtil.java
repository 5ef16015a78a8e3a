/*
 * Classifies the device's current connection as a short text label. getNetworkType fetches the
 * active NetworkInfo through getNetworkInfo, logs its raw fields, and maps Wi-Fi to WIFI and
 * mobile subtypes to a generation prefix followed by the numeric subtype. Both static methods
 * swallow exceptions, so the first returns null on failure and the second still returns a label.
 */
package cn.evdelin.service.receiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NetworkUtil {

    /**
     * Throws on construction, so the class can be used only through its static methods.
     */
    public NetworkUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Looks up the connectivity service by its string name and returns the active network. It
     * returns null when there is none or when the lookup throws, for example with a null context.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        NetworkInfo info = null;
        try {
            info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * Starts from NETWORK_NO, which is returned unchanged when there is no active network or the
     * network is not available.
     */
    public static String getNetworkType(Context context) {
        String result = "NETWORK_NO";
        try {
            NetworkInfo info = getNetworkInfo(context);
            if (info != null && info.isAvailable()) {
                String subTypeName = info.getSubtypeName();
                Log.d("NetworkUtil", "getNetworkType() called with: type = [" + info.getType() + "]," +
                        "Subtype=" + info.getSubtype() + ",getTypeName=" + info.getTypeName() + ",getExtraInfo=" + info.getExtraInfo() + ",subtypeName1=" + subTypeName);
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    result = "WIFI";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Each mobile label appends the raw subtype number, so LTE with subtype 13
                    // yields 4G13 and EDGE with subtype 2 yields 2G2.
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            result = "2G" + info.getSubtype();
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:

                        case TelephonyManager.NETWORK_TYPE_EVDO_B:

                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            result = "3G" + info.getSubtype();
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            result = "4G" + info.getSubtype();
                            break;
                        // Subtypes that are not listed fall back on the subtype name: the three
                        // names listed give a 3G label, and any other name gives UNKNOWN plus the
                        // number. The NR case below default is still matched by its own label.
                        default:
                            String subtypeName = info.getSubtypeName();
                            if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                result = "3G" + info.getSubtype();

                            } else {
                                result = "UNKNOWN" + info.getSubtype();
                            }
                            break;
                        // Unlike the other mobile labels, this one adds no subtype number.
                        case TelephonyManager.NETWORK_TYPE_NR://only api 29 
                            result = "5G";
                            break;
                    }
                } else {
                    // Connections that are neither Wi-Fi nor mobile get UNKNOWN plus their subtype
                    // number.
                    result = "UNKNOWN" + info.getSubtype();
                }
            }
        } catch (Exception e) {
        }
        // An exception raised before a label is set leaves NETWORK_NO as the answer.
        return result;
    }
}
