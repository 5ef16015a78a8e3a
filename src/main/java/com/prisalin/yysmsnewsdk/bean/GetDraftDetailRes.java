/*
 * Models the reply with one draft's details, binding YYSmsResponseBean to a Response whose
 * DataBean describes the batch. The batch holds an id and name, a sendType int, a template id,
 * name and content, and a list of ReqBean entries. Each ReqBean holds one shipment's fields, all
 * Strings. No method computes or checks anything, so missing values stay null, or 0 for sendType
 * and false for result.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * <b>描述</b>：草稿箱详情接口响应<br>
 */
public class GetDraftDetailRes extends YYSmsResponseBean<GetDraftDetailRes.Response> {
    public static class Response {
        /**
         * Status code as a String; it is compared as text, not as a number.
         */
        private String code;
        private DataBean data;
        private String remark;
        /**
         * Primitive boolean, which reads false when unset.
         */
        private boolean result;

        public String getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * Static nested, so it can be built on its own. It pairs the batch metadata with its list
         * of entries.
         */
        public static class DataBean {
            private String batchId;
            private String batchName;
            /**
             * List of per-shipment entries; it may be null, and an empty list is stored as an
             * empty list.
             */
            private List<ReqBean> req;
            /**
             * 发送方式：1单独发送，2批量发送(公司号不可用),3极速发送
             */
            private int sendType;
            /**
             * 短信模板内容
             */
            private String templateContent;
            /**
             * 模板id
             */
            private String templateId;
            /**
             * 模板名称
             */
            private String templateName;

            public String getBatchId() {
                return batchId;
            }

            public String getBatchName() {
                return batchName;
            }

            /**
             * Returns the stored list reference, not a copy, so edits made through it change this
             * DataBean.
             */
            public List<ReqBean> getReq() {
                return req;
            }

            /**
             * Primitive int, so it returns 0 when the value was never set. 0 is none of the three
             * listed values 1, 2 and 3, which lets a caller tell that it was unset.
             */
            public int getSendType() {
                return sendType;
            }

            public String getTemplateContent() {
                return templateContent;
            }

            public String getTemplateId() {
                return templateId;
            }

            public String getTemplateName() {
                return templateName;
            }

            public void setBatchId(String batchId) {
                this.batchId = batchId;
            }

            public void setBatchName(String batchName) {
                this.batchName = batchName;
            }

            /**
             * Stores the caller's list directly, so later changes by the caller are visible here.
             */
            public void setReq(List<ReqBean> req) {
                this.req = req;
            }

            public void setSendType(int sendType) {
                this.sendType = sendType;
            }

            public void setTemplateContent(String templateContent) {
                this.templateContent = templateContent;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public void setTemplateName(String templateName) {
                this.templateName = templateName;
            }

            /**
             * Static nested entry type. Every field is a String, including priority, so priorities
             * sort as text unless a caller converts them: "10" comes before "9" because '1' is
             * less than '9'.
             */
            public static class ReqBean {
                /**
                 * 编号
                 */
                private String artno;
                /**
                 * 快递公司
                 */
                private String expressCompany;
                /**
                 * 图片地址
                 */
                private String imgUrl;
                /**
                 * 运单号
                 */
                private String mailNo;
                /**
                 * 优先级
                 */
                private String priority;
                /**
                 * 手机号
                 */
                private String receiverMobile;

                /**
                 * Returns artno as stored, or null if it was never set.
                 */
                public String getArtno() {
                    return artno;
                }

                public String getExpressCompany() {
                    return expressCompany;
                }

                /**
                 * The image address is kept as plain text; nothing here checks it or loads it.
                 */
                public String getImgUrl() {
                    return imgUrl;
                }

                public String getMailNo() {
                    return mailNo;
                }

                /**
                 * Returned as a String, so compare priorities numerically only after parsing them,
                 * for example with Integer.parseInt, which throws NumberFormatException on
                 * non-numeric text.
                 */
                public String getPriority() {
                    return priority;
                }

                public String getReceiverMobile() {
                    return receiverMobile;
                }

                public void setArtno(String artno) {
                    this.artno = artno;
                }

                public void setExpressCompany(String expressCompany) {
                    this.expressCompany = expressCompany;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public void setMailNo(String mailNo) {
                    this.mailNo = mailNo;
                }

                public void setPriority(String priority) {
                    this.priority = priority;
                }

                /**
                 * Stores the number unchanged; no length or digit check is applied.
                 */
                public void setReceiverMobile(String receiverMobile) {
                    this.receiverMobile = receiverMobile;
                }
            }
        }
    }
}
