/*
 * Validates and normalizes waybill and phone numbers, and copies the user profile between UserInfo
 * and the SPController preference store. The waybill check and the contact-phone check read a
 * regular expression stored under express_regular or mobile_regular. When it is missing, they call
 * RhApplication.fetchExpressRegular and use built-in rules for the current call. getUserInfo
 * delegates to loadUserInfo, so every call builds a fresh object from storage.
 */
package com.sms.sms_sdk.msg.utils;

import android.text.TextUtils;

import com.sms.sms_sdk.msg.base.RhApplication;
import com.sms.sms_sdk.msg.base.SPController;
import com.sms.sms_sdk.msg.bean.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * Process-wide static value shared by all callers and replaced through setLastInput.
     */
    public static String lastInput = "";


    //运单号是否匹配正则
    public static boolean matchesExpressNo(String expressNoString) {
        // An absent or empty stored pattern selects the fallback path; this call uses no result of
        // the fetch and relies on prefix exclusion instead.
        String regular = SPController.getInstance().getString("express_regular", "");
        if (TextUtils.isEmpty(regular)) {
            RhApplication.fetchExpressRegular();
            // The fallback accepts anything not starting with 56, 0 or 9, so 5612345 is rejected
            // and 7712345 is accepted.
            return !hasExcludedPrefix(expressNoString);
        }
        Pattern expressNoPattern = Pattern.compile(regular);
        return expressNoPattern.matcher(expressNoString).matches();
    }

    //运单号是否以排除的前缀开头
    public static boolean hasExcludedPrefix(String expressNo) {
        return expressNo.startsWith("56") || expressNo.startsWith("0") || expressNo.startsWith("9");
    }


    public static boolean isValidExpressCode(String value) {
        // trim throws NullPointerException on null input.
        value = value.trim();

        Pattern p13 = Pattern.compile("^\\d{13}$");
        Pattern p18 = Pattern.compile("^\\d{18}$");
        Pattern p24 = Pattern.compile("^\\d{24}$");
        Matcher m13 = p13.matcher(value);
        Matcher m18 = p18.matcher(value);
        Matcher m24 = p24.matcher(value);
        //先用正则验证
        if (!m13.matches() && !m18.matches() && !m24.matches()) {
            return false;
        }
        if (value.length() != 13 && value.length() != 18 && value.length() != 24) {
            return false;
        }

        if (value.length() <=13){
            return true;
        }else {
            String firstDigits = null;
            String multiplier = null;
            String checkDigit = null;
            // Digits 0-12 are the body, 13-16 a four-digit multiplier, and the check digit is the
            // last character; for 24-digit codes positions 17-22 are not read.
            firstDigits = value.substring(0, 13);
            multiplier = value.substring(13, 17);
            if (value.length() > 18) {
                checkDigit = value.substring(23, 24);
            } else {
                checkDigit = value.substring(17, 18);
            }
            // Example: for 123456789012300011 the body digits sum to 51 and the multiplier 0001 is
            // 1, so the total is 51; 51 % 10 = 1 matches the final digit 1, and the code is valid.
            int expressNoAdd = 0;
            for (int i = 0; i < firstDigits.length(); i++) {
                expressNoAdd += (Integer.parseInt(firstDigits.substring(i, i + 1))) * Integer.parseInt(multiplier);
            }
            return expressNoAdd % 10 == Integer.parseInt(checkDigit);
        }

    }

    //手机号验证
    public static boolean isValidPhone(String phoneString, boolean contact) {
        if (phoneString == null || "".equals(phoneString)) {
            return false;
        }
        // Only hyphens are removed; spaces or other separators make the built-in patterns fail.
        phoneString = phoneString.replace("-", "");//将所有的-去掉
        String mobileReg = SPController.getInstance().getString("mobile_regular", "");
        Pattern p;
        String regex;
        // contact=true uses the stored mobile_regular or, when absent, the built-in pattern below,
        // which for example accepts 400-123-4567 once it becomes 4001234567; contact=false accepts
        // only 11 digits beginning with 1.
        if (contact) {
            if (TextUtils.isEmpty(mobileReg)) {
                regex = "((400|800)\\d{7})$|([0,1]\\d{10})$|^(0\\d{11})$";
                p = Pattern.compile(regex);
                RhApplication.fetchExpressRegular();
            } else {
                regex = mobileReg;
                p = Pattern.compile(regex);
            }
        } else {
            regex = "^(1\\d{10})$";
            p = Pattern.compile(regex);
        }
        Matcher m = p.matcher(phoneString);
        return m.matches();
    }

    //获取用户信息
    public static UserInfo getUserInfo() {
        return loadUserInfo();
    }

    /**
     * Each string field read here defaults to the empty string, and uploadStatus to 0, when its
     * key is absent, so callers get empty values rather than nulls for these fields.
     */
    public static UserInfo loadUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setToken(SPController.getInstance().getString("rh_user_token", ""));
        userInfo.setPublicKey(SPController.getInstance().getString("rh_user_publickey", ""));
        userInfo.setCompany(SPController.getInstance().getString("rh_user_company", ""));
        userInfo.setDev1(SPController.getInstance().getString("rh_user_dev1", ""));
        userInfo.setDev2(SPController.getInstance().getString("rh_user_dev2", ""));
        userInfo.setEmpId(SPController.getInstance().getString("rh_user_empid", ""));
        userInfo.setDevSt(SPController.getInstance().getString("rh_user_devst", ""));
        userInfo.setMobile(SPController.getInstance().getString("rh_user_mobile", ""));
        userInfo.setPassword(SPController.getInstance().getString("rh_user_pass", ""));
        userInfo.setPassSt(SPController.getInstance().getString("rh_user_passst", ""));
        userInfo.setName(SPController.getInstance().getString("rh_user_name", ""));
        userInfo.setPayAccount(SPController.getInstance().getString("rh_pay_account", ""));
        userInfo.setNoteAccountId(SPController.getInstance().getString("rh_note_accountId", ""));
        userInfo.setOpenId(SPController.getInstance().getString("rh_key_openid", ""));
        userInfo.setUploadStatus(SPController.getInstance().getInt("rh_key_upload", 0));
        userInfo.setSessionKey(SPController.getInstance().getString(SPController.Keys.headPicPath, ""));
        userInfo.setSessionSecret(SPController.getInstance().getString(SPController.Keys.firstCompanyNum, ""));
        UserInfo.AreaBean areaBean = new UserInfo.AreaBean();
        areaBean.setCompanyName(SPController.getInstance().getString("rh_key_area_company_name", ""));
        areaBean.setCityName(SPController.getInstance().getString("rh_key_area_city_name", ""));
        userInfo.setArea(areaBean);
        userInfo.setCertificateNo(SPController.getInstance().getString("certificateno", ""));
        String siteName = SPController.getInstance().getString("site_name", "");
        // siteName falls back to the stored area company name when site_name is empty;
        // equalsIgnoreCase against "" is true only for the empty string.
        userInfo.setSiteName("".equalsIgnoreCase(siteName) ? SPController.getInstance().getString("rh_key_area_company_name", "") : siteName);
        return userInfo;
    }
    //值是否有效（非空且不是各种 null 字样）
    public static boolean isValidValue(Object value) {

        // Returns false for null, the empty string and the literal strings null, (null), " null",
        // "null " and <null>; any other object, including non-String ones, counts as valid.
        return !("null".equals(value) || "".equals(value) || null == value || "" == value || "(null)".equals(value)
                || " null".equals(value) || "null ".equals(value) || "<null>".equals(value));

    }
    //提取电话号码
    public static String normalizePhone(String value) {
        // Returns an empty string whenever the input cannot be reduced to one accepted number
        // form, and never returns null.
        if(TextUtils.isEmpty(value)){
            return "";
        }
        value = value.replaceAll(" ", "");
        value = value.replaceAll("-", "");
        // Strips punctuation and symbol characters in the class below, both ASCII and full-width,
        // plus newlines, carriage returns and tabs, then trims.
        Pattern pattern = Pattern.compile("[`-~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|♠♥♣◆]|\n|\r|\t");
        Matcher m = pattern.matcher(value);
        String stripped = m.replaceAll("").trim();
        //去除符号以后再次判断
        if(TextUtils.isEmpty(stripped)){
            return "";
        }
        value = stripped;
        Pattern p = Pattern.compile("[0-9]*");
        Matcher digitsMatcher = p.matcher(value);
        if (!digitsMatcher.matches()) {
            return "";
        }
        if (value.length() == 7 || value.length() == 8) {
            if (value.startsWith("0")) {
                return "";
            }
            return value;
        }
        // Country-code prefixes reduce to the 11-digit mobile form: +86 138-0013-8000 becomes
        // 8613800138000 after stripping, which has length 13, so dropping two characters gives
        // 13800138000; the 0861 and 00861 forms drop 3 and 4 characters.
        if (value.startsWith("86") && value.length() == 13) {
            return dropPrefix(value, 2);
        }
        if (value.startsWith("0861") && value.length() == 14) {
            return dropPrefix(value, 3);
        }
        if (value.startsWith("00861") && value.length() == 15) {
            return dropPrefix(value, 4);
        }
        if (!value.startsWith("0") && value.startsWith("1") && value.length() == 11) {
            return value;
        }
        // A 12-digit number starting 01 loses its leading 0, but 010 numbers are kept for the
        // fixed-line check below.
        if (value.startsWith("01") && !value.startsWith("010") && value.length() == 12) {
            return dropPrefix(value, 1);
        }
        // Fixed-line numbers with a 0 area code and a 7-8 digit subscriber part, or service and
        // mobile forms matching the built-in pattern from isValidPhone, are returned unchanged.
        String fixedReg = "^0(10|2[0-5789]-|\\d{3})-?\\d{7,8}$";
        String phoneRegs = "((400|800)\\d{7})$|([0,1]\\d{10})$|^(0\\d{11})$";
        if (Pattern.matches(fixedReg, value) || Pattern.matches(phoneRegs, value)) {
            return value;
        }
        return "";
    }

    /**
     * Writes each field under the same key loadUserInfo reads; the area strings are written only
     * when getArea() is non-null, since isValidValue on a non-String object fails only for null.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        SPController.getInstance().putString("rh_user_token", userInfo.getToken());
        SPController.getInstance().putString("rh_user_publickey", userInfo.getPublicKey());
        SPController.getInstance().putString("rh_user_company", userInfo.getCompany());
        SPController.getInstance().putString("rh_user_dev1", userInfo.getDev1());
        SPController.getInstance().putString("rh_user_dev2", userInfo.getDev2());
        SPController.getInstance().putString("rh_user_empid", userInfo.getEmpId());
        SPController.getInstance().putString("rh_user_devst", userInfo.getDevSt());
        SPController.getInstance().putString("rh_user_mobile", userInfo.getMobile());
        SPController.getInstance().putString("rh_user_pass", userInfo.getPassword());
        SPController.getInstance().putString("rh_user_passst", userInfo.getPassSt());
        SPController.getInstance().putString("rh_user_name", userInfo.getName());
        SPController.getInstance().putString("rh_pay_account", userInfo.getPayAccount());
        SPController.getInstance().putString("rh_key_openid", userInfo.getOpenId());
        SPController.getInstance().putInt("rh_key_upload", userInfo.getUploadStatus());
        SPController.getInstance().putString(SPController.Keys.headPicPath, userInfo.getSessionKey());
        SPController.getInstance().putString(SPController.Keys.firstCompanyNum, userInfo.getSessionSecret());
        if (isValidValue(userInfo.getArea())) {
            SPController.getInstance().putString("rh_key_area_city_name", userInfo.getArea().getCityName());
            SPController.getInstance().putString("rh_key_area_company_name", userInfo.getArea().getCompanyName());
        }
        SPController.getInstance().putString("certificateno", userInfo.getCertificateNo());
        SPController.getInstance().putString("site_name", userInfo.getSiteName());
    }

    public static void setLastInput(String lastInput) {
        CommonUtil.lastInput = lastInput;
    }

    //去掉前 count 个字符
    public static String dropPrefix(String value, int count) {
        // Throws StringIndexOutOfBoundsException when count exceeds the string length; a count
        // equal to the length gives an empty string.
        return value.substring(count, value.length());
    }
}
