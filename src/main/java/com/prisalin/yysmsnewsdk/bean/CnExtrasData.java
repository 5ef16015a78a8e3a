/*
 * Holds three strings (callData, calleeType and cpCode) in a standalone bean that, unlike the
 * request and response beans, extends no base class; each stays null until set.
 */
package com.prisalin.yysmsnewsdk.bean;

public class CnExtrasData {
    private String callData;
    private String calleeType;
    private String cpCode;

    public String getCallData() {
        return callData;
    }

    public String getCalleeType() {
        return calleeType;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCallData(String callData) {
        this.callData = callData;
    }

    public void setCalleeType(String calleeType) {
        this.calleeType = calleeType;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }
}
