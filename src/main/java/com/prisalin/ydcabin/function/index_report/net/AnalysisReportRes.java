package com.prisalin.ydcabin.function.index_report.net;

import com.prisalin.common_lib.net.ResponseBean;

import java.util.List;

/**
 * 报告列表响应：总页数和本页的报告。totalPage 是基本类型，缺省时读作 0。
 */
public class AnalysisReportRes extends ResponseBean<AnalysisReportRes.Response> {

    public static class Response {
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 一条报告；image 是报告图片的相对路径，由 ReportImgActitivity 拼成完整地址。
         */
        public static class ListBean {
            private String title;
            private String content;
            private String createTime;
            private String image;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
