/*
 * Holds the signed-in user's profile, credentials and session values as public fields with
 * matching accessors, plus a nested AreaBean for company and city names. CommonUtil.loadUserInfo
 * fills it from stored preferences with empty-string defaults, and CommonUtil.saveUserInfo writes
 * it back. A field added here is only persisted once both of those methods handle it.
 */
package com.sms.sms_sdk.msg.bean;

public class UserInfo {
    //用户手机号码
    public String mobile;
    //师傅编号
    public String empId;
    //实名姓名
    public String name;
    //所属公司
    public String company;
    //录入认证状态
    public String devSt;
    //录入认证状态
    public String passSt;
    /**
     * dev1 and dev2 are stored and restored verbatim under rh_user_dev1 and rh_user_dev2.
     */
    public String dev1;
    public String dev2;
    //Token
    public String token;
    //使用的密码
    public String password;
    //公钥
    public String publicKey;

    /**
     * label is not persisted by CommonUtil, so it is null on any instance built by loadUserInfo.
     */
    public String label;
    public String openId;
    public String payAccount;
    /**
     * Defaults to 0, the same default loadUserInfo uses when rh_key_upload is absent.
     */
    public int uploadStatus = 0;
    /**
     * saveUserInfo writes the area only when this is non-null; loadUserInfo always creates an
     * AreaBean, so a loaded instance never has a null area.
     */
    public AreaBean area;
    public String certificateNo;//实名认证号
    /**
     * sessionKey and sessionSecret are persisted under SPController.Keys.headPicPath and
     * SPController.Keys.firstCompanyNum rather than under keys named after them.
     */
    public String sessionKey;
    public String sessionSecret;
    /**
     * 站点名称
     */
    public String siteName;

    /**
     * remark and extraInfo are likewise outside the persisted set and come back null after a load.
     */
    public String remark;
    public String extraInfo;


    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setArea(AreaBean area) {
        this.area = area;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDev1(String dev1) {
        this.dev1 = dev1;
    }

    public void setDev2(String dev2) {
        this.dev2 = dev2;
    }

    public void setDevSt(String devSt) {
        this.devSt = devSt;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * No getter exists for noteAccountId; loadUserInfo sets it from rh_note_accountId, and readers
     * must use the public field.
     */
    public void setNoteAccountId(String noteAccountId) {
        this.noteAccountId = noteAccountId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassSt(String passSt) {
        this.passSt = passSt;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSessionSecret(String sessionSecret) {
        this.sessionSecret = sessionSecret;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }


    public String getPayAccount() {
        return payAccount;
    }

    public AreaBean getArea() {
        return area;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getCompany() {
        return company;
    }

    public String getDev1() {
        return dev1;
    }

    public String getDev2() {
        return dev2;
    }

    public String getDevSt() {
        return devSt;
    }

    public String getEmpId() {
        return empId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getMobile() {
        return mobile;
    }


    public String getName() {
        return name;
    }

    public String noteAccountId;

    public String getOpenId() {
        return openId;
    }

    public String getPassword() {
        return password;
    }

    public String getPassSt() {
        return passSt;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSessionSecret() {
        return sessionSecret;
    }

    public String getToken() {
        return token;
    }
    public int getUploadStatus() {
        return uploadStatus;
    }

    /**
     * Company and city names for the user's area; companyName also serves as the site name when
     * loadUserInfo finds the stored site_name empty.
     */
    public static final class AreaBean {
        public String companyName;

        public String cityName;

        public String getCityName() {
            return cityName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }

}
