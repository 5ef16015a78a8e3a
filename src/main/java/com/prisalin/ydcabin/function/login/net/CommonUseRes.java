/*
 * Response wrapper whose ResponseData has the same field names as CommonBindTypeRes.ResponseData:
 * old and new client ids and models, employee, approver, reason, device and process details, plus
 * messageType and status. Unlike that class, reason here is a public field with no getter or
 * setter, so it is read and written directly. messageType and status start at -1, and every other
 * int starts at 0.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.ResponseBean;

public class CommonUseRes extends ResponseBean<CommonUseRes.ResponseData> {

    /**
     * Plain holder with no validation; any String field stays null if never set, and each getter
     * returns the value as stored.
     */
    public static class ResponseData{
        /**
         * The -1 starting value lets a reader tell an unset messageType from an explicit 0.
         */
        private int messageType = -1;
        private String oldClientModel;
        private String changeClientModel;
        private String oldClientId;
        private String changeClientId;
        private String empName;
        private String empCode;
        private String zkostlName;
        /**
         * Same -1 starting value as messageType; processId and deviceType below have no such start
         * and read 0 when unset.
         */
        private int status = -1;
        private int processId;
        private String approveName;
        private String approveCode;
        private int deviceType;
        /**
         * Held as a String, so whatever text is stored comes back unchanged from getIsEveryDevice.
         */
        private String isEveryDevice;
        /**
         * Public with no getter or setter, unlike every other field in this class, so all access
         * goes through the field itself.
         */
        public String reason;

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

        public void setStatus(int status) {
            this.status = status;
        }

        public void setZkostlName(String zkostlName) {
            this.zkostlName = zkostlName;
        }
    }
}
