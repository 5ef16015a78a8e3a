/*
 * Validates waybill numbers by format, prefix and a computed two-digit check suffix, and holds the
 * string helpers that check needs. validateWaybill sends KY numbers to an 18-digit format test and
 * everything else to isValidShipId. isValidShipId strips a YD prefix and requires 13 or 15 digits.
 * It accepts 13-digit numbers on prefix alone and sends 15-digit numbers to matchesAlgorithm, with
 * the rule type chosen by prefix. matchesAlgorithm runs computeCheckDigit for each Func of that
 * type and compares the result with the last two characters.
 */
package com.calvorio.waybillcenter.common;

import java.util.regex.Pattern;

public class ShipIdRuleUtil {


    // 运单号前缀
    public static final String[] CAINIAO_PREFIXES = new String[]{"43", "44", "45", "429"}; // 菜鸟
    public static final String[] PDD_PREFIXES = new String[]{"46", "47", "48"}; // 拼多多
    public static final String[] JD_PREFIXES = new String[]{"428"}; // 京东
    public static final String[] DEFAULT_PREFIXES = new String[]{"312", "313", "314", "315", "316", "317", "32", "609", "209", "53", "57", "769", "66", "318", "319", "52", "961", "962"};
    /**
     * Consulted only for 13-digit numbers; a 15-digit number passes only if one of the four rule
     * lists above holds its prefix.
     */
    public static final String[] PREFIXES_13_DIGITS = new String[]{"100", "110", "120", "130", "140", "150", "160", "170", "180", "190", "200", "609", "209", "769", "779", "316", "429", "50", "53", "57", "58", "66", "68", "80", "85", "88", "7743", "7746", "961", "962"};
    public static final String[] OTHER_PREFIXES = new String[]{"94", "95", "99", "961", "962"}; // 其他前缀

    // 正则表达式，用于验证运单号格式
    public static final Pattern SHIP_ID_PATTERN = Pattern.compile("^(\\d{13}|\\d{15})$");

    /**
     * Applied to the text after the KY prefix, so a full KY number is 20 characters.
     */
    public static final Pattern KY_PATTERN = Pattern.compile("^\\d{18}$");

    /**
     * A null argument throws NullPointerException at startsWith rather than returning false.
     */
    public static boolean isValidShipId(String shipId) {
        // 去除前缀 "YD"
        if (shipId.startsWith("YD")) {
            // Only an upper-case YD is removed, and only once: "YD" plus 13 digits becomes 13
            // digits.
            shipId = shipId.substring(2);
        }

        // 长度验证
        if (!SHIP_ID_PATTERN.matcher(shipId).matches()) {
            // Reached for any length other than 13 or 15 and for any non-digit; Java's \d matches
            // only 0-9 by default, so digits passed to the weighting functions lie in 0..9.
            return false; // 长度不匹配
        }

        // 13位运单号处理
        if (shipId.length() == 13) {
            return startsWithAny(shipId, PREFIXES_13_DIGITS); // 检查前缀
        }

        // 15位运单号处理
        if (startsWithAny(shipId, CAINIAO_PREFIXES)) {
            // Prefix groups are tried in this order and the first hit decides: 429... matches the
            // 429 entry here, while 428... falls through to the JD group.
            return matchesAlgorithm(shipId, ShipIdRuleType.CAINIAO); // 菜鸟验证
        } else if (startsWithAny(shipId, PDD_PREFIXES)) {
            return matchesAlgorithm(shipId, ShipIdRuleType.PDD); // 拼多多验证
        } else if (startsWithAny(shipId, JD_PREFIXES)) {
            return matchesAlgorithm(shipId, ShipIdRuleType.JD); // 京东验证
        } else if (startsWithAny(shipId, DEFAULT_PREFIXES)) {
            return matchesAlgorithm(shipId, ShipIdRuleType.DEFAULT); // 默认验证
        } else {
            // Any 15-digit number outside all four groups fails without a checksum test.
            return false; // 不符合已知前缀
        }
    }


    /**
     * Needs at least 13 characters or charAt throws; only indexes 0-12 are weighed, so on a
     * 15-digit number the suffix at 13-14 is left out of its own check.
     */
    public static String computeCheckDigit(String shipId, ShipIdRuleType.Func f) {
        long sum = 0;
        // 循环加权求和（相邻两位）
        for (int i = 0; i < 12; i++) {
            Character charAtIndex = shipId.charAt(i);
            Character charAtNext = shipId.charAt(i + 1);
            sum += f.weigh(charAtIndex, charAtNext);
        }
        // 最后一位加权
        Character charAtEle = shipId.charAt(12);
        // The last digit has no right neighbour, so '0' is passed as the second argument.
        Character charAtThere = '0';
        sum += f.weigh(charAtEle, charAtThere);
        String sums = sum + "";
        // Keeps the last two decimal digits and pads if short: sum 1750 gives "50", sum 7 gives
        // "07".
        return leftPad(rightSubstring(sums, 2), 2, "0");
    }

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isEmpty(final Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Pad counts above 8192 go to the String overload, which fills them with its char-array loop;
     * smaller counts are built by repeat.
     */
    public static String leftPad(final String str, final int size, final char padChar) {
        if (str == null) {
            return null;
        }
        final int pads = size - str.length();
        if (pads <= 0) {
            return str; // returns original String when possible
        }
        if (pads > 8192) {
            return leftPad(str, size, String.valueOf(padChar));
        }
        return repeat(padChar, pads).concat(str);
    }

    public static String leftPad(final String str, final int size, String padStr) {
        if (str == null) {
            return null;
        }
        // A null or empty padStr falls back to a single space.
        if (isEmpty(padStr)) {
            padStr = " ";
        }
        final int padLen = padStr.length();
        final int strLen = str.length();
        final int pads = size - strLen;
        if (pads <= 0) {
            return str; // returns original String when possible
        }
        if (padLen == 1 && pads <= 8192) {
            return leftPad(str, size, padStr.charAt(0));
        }

        if (pads == padLen) {
            return padStr.concat(str);
        } else if (pads < padLen) {
            // With pads 1 and padStr "ab", only "a" is prepended.
            return padStr.substring(0, pads).concat(str);
        } else {
            // Cycles through padStr: "5" padded to size 4 with "ab" has pads 3 and gives "aba5".
            final char[] padding = new char[pads];
            final char[] padChars = padStr.toCharArray();
            for (int i = 0; i < pads; i++) {
                padding[i] = padChars[i % padLen];
            }
            return new String(padding).concat(str);
        }
    }

    public static String repeat(final char ch, final int repeat) {
        // Zero or negative counts give an empty string.
        if (repeat <= 0) {
            return "";
        }
        final char[] buf = new char[repeat];
        for (int i = repeat - 1; i >= 0; i--) {
            buf[i] = ch;
        }
        return new String(buf);
    }

    /**
     * Returns the last len characters, or the whole string when it is no longer than len: "1750"
     * with 2 gives "50".
     */
    public static String rightSubstring(final String str, final int len) {
        if (str == null) {
            return null;
        }
        if (len < 0) {
            return "";
        }
        if (str.length() <= len) {
            return str;
        }
        return str.substring(str.length() - len);
    }

    /**
     * The first matching prefix returns true; null or empty inputs return false instead of
     * throwing.
     */
    public static boolean startsWithAny(String shipId, String... prefixes) {
        if (isEmpty(shipId) || isEmpty(prefixes)) {
            return false;
        }
        for (final String prefix : prefixes) {
            if (shipId.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only an upper-case KY prefix selects the 18-digit path, which never reaches isValidShipId,
     * and a failing KY number gets an empty message. Other inputs get the KD message only when
     * valid. A null input throws NullPointerException.
     */
    public static ValidateRes validateWaybill(String waybillId) {
        if (waybillId.startsWith("KY")) {
            String substring = waybillId.substring(2);
            if (KY_PATTERN.matcher(substring).matches()){
                return ValidateRes.valid(BusTypeEnum.KY.getBusMessage());
            }else {
                return ValidateRes.invalid();
            }
        }
        return ValidateRes.withResult(BusTypeEnum.KD.getBusMessage(), isValidShipId(waybillId));
    }


    /**
     * Any exception, such as from a string shorter than 13 characters, becomes false.
     */
    public static boolean matchesAlgorithm(String shipId, ShipIdRuleType algorithm) {
        try {
            // 检查运单号末尾是否为任一扩展算法计算出的校验位
            ShipIdRuleType.Func[] enlargeAlgorithm = algorithm.getEnlargeAlgorithm();
            // Accepts on the first Func whose two-digit result matches the final two characters;
            // each current constant holds one Func.
            for (ShipIdRuleType.Func func : enlargeAlgorithm) {
                String checkBit = computeCheckDigit(shipId, func);
                if (shipId.endsWith(checkBit)){
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
