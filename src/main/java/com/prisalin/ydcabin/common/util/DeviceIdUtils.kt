/*
 * Builds a device identifier by joining the Android ID with a UUID derived from Build fields,
 * hashing the join with SHA-1 and rendering it as uppercase hex. Each helper catches its own
 * failures and returns an empty value. getDeviceId treats any empty stage as missing and falls
 * back to a random UUID.
 */
package com.prisalin.ydcabin.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import kotlin.experimental.and

@SuppressLint("MissingPermission")
fun getAndroidId(context: Context): String? {
    // Returns an empty string if the lookup throws. The lookup can also return null, and
    // getDeviceId skips both.
    return try {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

}

fun getDeviceUuid(): String {
    var deviceUuid: String;
    try {
        // Appends one digit per Build field, its length mod 10. For example, a BOARD of 12
        // characters adds 2, so the result is the fixed prefix plus seven digits.
        val dev = "3883756" +
                (Build.BOARD).length % 10 +
                (Build.BRAND).length % 10 +
                (Build.DEVICE).length % 10 +
                (Build.HARDWARE).length % 10 +
                (Build.ID).length % 10 +
                (Build.MODEL).length % 10 +
                (Build.PRODUCT).length % 10;
        // The prefix string's hash becomes the high bits and the BRAND hash the low bits, so the
        // same build values always give the same UUID.
        deviceUuid = UUID(
            dev.hashCode().toLong(),
            (Build.BRAND).hashCode().toLong()
        ).toString()

    } catch (e: Exception) {
        e.printStackTrace();
        deviceUuid = "";
    }

    return deviceUuid;
}

fun getDeviceId(context: Context): String {
    val sb = StringBuilder();
    val androidId = getAndroidId(context)
    val uuid = getDeviceUuid().replace("-", "")
    // The separator is appended only when an Android ID is present.
    if (androidId != null && androidId.isNotEmpty()) {
        sb.append(androidId)
        sb.append("|")
    }
    if (uuid.isNotEmpty()) {
        sb.append(uuid)
    }
    if (sb.isNotEmpty()) {
        try {
            val sha1Bytes = sha1Bytes(sb.toString())
            val sha1Hex = bytesToHex(sha1Bytes)
            if (sha1Hex.isNotEmpty()) {
                return sha1Hex
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // This random value differs on every call.
    return UUID.randomUUID().toString().replace("-", "")
}

fun sha1Bytes(input: String): ByteArray {
    // On failure this returns an empty array, which bytesToHex turns into an empty string.
    return try {
        val mDigest = MessageDigest.getInstance("SHA1")
        mDigest.reset()
        mDigest.update(input.toByteArray(Charset.forName("UTF-8")))
        mDigest.digest()
    } catch (e: Exception) {
        "".toByteArray()
    }
}

fun bytesToHex(bytes: ByteArray): String {
    val md5str = StringBuilder()

    for (i in bytes.indices) {
        // The mask keeps the sign, so negative bytes come out sign-extended (e.g. "ffffff80")
        val hex = Integer.toHexString(bytes[i].and(0xFF.toByte()).toInt())
        if (hex.length == 1) {
            md5str.append("0")
        }
        md5str.append(hex)
    }
    // A fixed locale keeps the result independent of the device's default locale.
    return md5str.toString().uppercase(Locale.CHINA)
}
