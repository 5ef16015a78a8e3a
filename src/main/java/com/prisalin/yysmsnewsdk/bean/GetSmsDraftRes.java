/*
 * Models the reply to the SMS draft lookup. YYSmsResponseBean is bound to the nested Response,
 * whose DataBean holds a batch count and a list of ReqBean entries. Each ReqBean joins batch
 * details (id, name, creation time, draft count) with the template used for that batch (id, name,
 * content, image) and a priority. Every value is a String, so counts and priorities must be parsed
 * before any arithmetic or numeric ordering.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * (获取短信草稿请求返回数据bean)
 */

public class GetSmsDraftRes extends YYSmsResponseBean<GetSmsDraftRes.Response> {

    public static class Response {

        private String code;
        /**
         * A single DataBean, not a list; the list of drafts sits one level down, in DataBean.req.
         */
        private DataBean data;

        private String remark;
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
         * Groups the overall count with the per-batch entries, and nothing here checks that
         * batchCount equals the size of req.
         */
        public static class DataBean {
            /**
             * A String, so Integer.parseInt("3") gives 3 for comparison with req.size(), while a
             * null value makes parseInt throw NumberFormatException.
             */
            private String batchCount;
            /**
             * The setter stores the given list reference without copying it, and the getter
             * returns null if the list was never set.
             */
            private List<ReqBean> req;

            public String getBatchCount() {
                return batchCount;
            }

            public List<ReqBean> getReq() {
                return req;
            }

            public void setBatchCount(String batchCount) {
                this.batchCount = batchCount;
            }

            public void setReq(List<ReqBean> req) {
                this.req = req;
            }

            /**
             * One draft batch. The class is static, so an entry can be built without a DataBean
             * instance, and each entry stands on its own.
             */
            public static class ReqBean {

                private String batchId;
                private String batchName;
                private String createTime;
                /**
                 * A per-batch count held as text, so summing drafts across entries needs each
                 * value parsed: "2" and "5" give 7 only after Integer.parseInt.
                 */
                private String draftCount;
                private String expressCompany;
                private String imgUrl;
                /**
                 * Held as a String, so sorting by it with String.compareTo puts "10" before "9";
                 * numeric order needs parsing first.
                 */
                private String priority;
                private String templateContent; // 草稿箱 模板内容
                private String templateId;
                private String templateName;

                public String getBatchId() {
                    return batchId;
                }

                public String getBatchName() {
                    return batchName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getDraftCount() {
                    return draftCount;
                }

                public String getExpressCompany() {
                    return expressCompany;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getPriority() {
                    return priority;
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

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setDraftCount(String draftCount) {
                    this.draftCount = draftCount;
                }

                public void setExpressCompany(String expressCompany) {
                    this.expressCompany = expressCompany;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public void setPriority(String priority) {
                    this.priority = priority;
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
            }
        }
    }
}
