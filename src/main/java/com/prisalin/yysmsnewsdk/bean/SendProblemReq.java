package com.prisalin.yysmsnewsdk.bean;

/**
 * @desc 上报问题
 *
 * Problem report posted as plain JSON to the problem URL (not wrapped in YYSmsRequestBean). wdbm is
 * the company, bm the employee id, ani the user's own mobile, dnis the dialled number, mail_no the
 * waybill number and type the action being reported. Field names are the JSON keys.
 */
public class SendProblemReq {

    private String ani;
    private String bm;
    private String dnis;
    private String mail_no;
    private String type;
    private String wdbm;

    public String getAni() {
        return ani;
    }

    public String getBm() {
        return bm;
    }

    public String getDnis() {
        return dnis;
    }

    public String getMail_no() {
        return mail_no;
    }

    public String getType() {
        return type;
    }

    public String getWdbm() {
        return wdbm;
    }

    public void setAni(String ani) {
        this.ani = ani;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public void setDnis(String dnis) {
        this.dnis = dnis;
    }

    public void setMail_no(String mail_no) {
        this.mail_no = mail_no;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWdbm(String wdbm) {
        this.wdbm = wdbm;
    }
}
