/*
 * Response wrapper whose payload, Response, holds a messageType, a myMessageId and one nested
 * ResponseData record under approveInfoEntity. ResponseData describes a change from an old client
 * id and model to a new one, with employee, approver, zkostlName, reason, device and process
 * fields. Its messageType and status start at -1 rather than 0, so code reading them can tell a
 * field never set from a real 0; processId and deviceType have no such default. Every member is a
 * plain field with a getter and setter, with no checks or derived values.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.ResponseBean;

public class CommonBindTypeRes extends ResponseBean<CommonBindTypeRes.Response> {

    /**
     * approveInfoEntity is null until set, so callers must check it before reading the nested
     * record.
     */
    public static class Response {
        /**
         * This messageType is a plain int starting at 0, unlike the -1 start of the field with the
         * same name inside ResponseData.
         */
        private int messageType;
        private int myMessageId;
        private ResponseData approveInfoEntity;

        public ResponseData getApproveInfoEntity() {
            return approveInfoEntity;
        }

        public int getMessageType() {
            return messageType;
        }

        public int getMyMessageId() {
            return myMessageId;
        }

        public void setApproveInfoEntity(ResponseData approveInfoEntity) {
            this.approveInfoEntity = approveInfoEntity;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public void setMyMessageId(int myMessageId) {
            this.myMessageId = myMessageId;
        }
    }

    /**
     * CommonUseRes.ResponseData declares the same field names, with the same -1 starting values
     * for messageType and status.
     */
    public static class ResponseData {
        private String approveCode;
        private String approveName;
        private String changeClientId;
        private String changeClientModel;
        private int deviceType;
        private String empCode;
        private String empName;
        /**
         * Held as a String, not a boolean; it is stored and returned as given, and nothing here
         * parses it.
         */
        private String isEveryDevice;
        /**
         * Starts at -1, so reading -1 means setMessageType was never called or was called with -1.
         */
        private int messageType = -1;
        private String oldClientId;
        private String oldClientModel;
        private int processId;
        private String reason;
        /**
         * Same -1 starting value as messageType; processId and deviceType above start at 0
         * instead.
         */
        private int status = -1;
        private String zkostlName;

        public String getApproveCode() {
            return approveCode;
        }

        public String getApproveName() {
            return approveName;
        }

        public String getChangeClientId() {
            return changeClientId;
        }

        public String getChangeClientModel() {
            return changeClientModel;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getEmpCode() {
            return empCode;
        }

        public String getEmpName() {
            return empName;
        }

        public String getIsEveryDevice() {
            return isEveryDevice;
        }

        public int getMessageType() {
            return messageType;
        }

        public String getOldClientId() {
            return oldClientId;
        }

        public String getOldClientModel() {
            return oldClientModel;
        }

        public int getProcessId() {
            return processId;
        }

        public String getReason() {
            return reason;
        }

        public int getStatus() {
            return status;
        }

        public String getZkostlName() {
            return zkostlName;
        }

        public void setApproveCode(String approveCode) {
            this.approveCode = approveCode;
        }

        public void setApproveName(String approveName) {
            this.approveName = approveName;
        }

        public void setChangeClientId(String changeClientId) {
            this.changeClientId = changeClientId;
        }

        public void setChangeClientModel(String changeClientModel) {
            this.changeClientModel = changeClientModel;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public void setIsEveryDevice(String isEveryDevice) {
            this.isEveryDevice = isEveryDevice;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public void setOldClientId(String oldClientId) {
            this.oldClientId = oldClientId;
        }

        public void setOldClientModel(String oldClientModel) {
            this.oldClientModel = oldClientModel;
        }

        public void setProcessId(int processId) {
            this.processId = processId;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setZkostlName(String zkostlName) {
            this.zkostlName = zkostlName;
        }
    }
}
