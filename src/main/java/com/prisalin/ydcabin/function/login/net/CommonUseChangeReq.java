/*
 * Request wrapper whose Request gathers the fields of a client change: the old and new client id
 * and model, employee and approver codes and names, a zkostlName, a reason and a deviceType. These
 * field names match the ResponseData types in CommonUseRes and CommonBindTypeRes, minus
 * messageType, status, processId and isEveryDevice, so values read from such a response can be
 * copied across setter by setter. All members are plain accessors with no validation.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.RequestBean;

public class CommonUseChangeReq extends RequestBean<CommonUseChangeReq.Request> {
    public static class Request{
        /**
         * All String fields start null; nothing here requires any of them to be set before the
         * object is used.
         */
        private String changeClientId;
        private String oldClientId;
        private String approveCode;
        private String approveName;
        private String changeClientModel;
        private String empCode;
        private String empName;
        private String oldClientModel;
        private String reason;
        private String zkostlName;
        /**
         * deviceType is a primitive int, so it reads 0 when never set, with no -1 start such as
         * the response types give messageType and status.
         */
        private int deviceType;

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

        public String getOldClientId() {
            return oldClientId;
        }

        public String getOldClientModel() {
            return oldClientModel;
        }

        public String getReason() {
            return reason;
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

        public void setOldClientId(String oldClientId) {
            this.oldClientId = oldClientId;
        }

        public void setOldClientModel(String oldClientModel) {
            this.oldClientModel = oldClientModel;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setZkostlName(String zkostlName) {
            this.zkostlName = zkostlName;
        }
    }
}
