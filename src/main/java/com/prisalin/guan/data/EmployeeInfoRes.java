/*
 * Typed envelope for a response whose body carries a code, a remark and a list of records, each
 * with a postman field. YdResponseHandler reads body.code and body.remark from the raw JSON and,
 * only when the code matches the success value, binds the whole reply to a class like this one.
 */
package com.prisalin.guan.data;

import com.prisalin.guan.http.ResponseBean;

import java.util.List;

public class EmployeeInfoRes extends ResponseBean<EmployeeInfoRes.Response> {
	
	public static class Response {

		private String code;
		private String remark;
		/**
		 * Holds one EmployeeInfoBean for each entry in the body's data array.
		 */
		private List<EmployeeInfoBean> data;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public List<EmployeeInfoBean> getData() {
			return data;
		}

		public void setData(List<EmployeeInfoBean> data) {
			this.data = data;
		}

		public static class EmployeeInfoBean {

			private String delv_ship_cnt;
			private String postman;
			private String sign_ship_cnt;

			public String getDelv_ship_cnt() {
				return delv_ship_cnt;
			}

			public void setDelv_ship_cnt(String delv_ship_cnt) {
				this.delv_ship_cnt = delv_ship_cnt;
			}

			public String getPostman() {
				return postman;
			}

			public void setPostman(String postman) {
				this.postman = postman;
			}

			public String getSign_ship_cnt() {
				return sign_ship_cnt;
			}

			public void setSign_ship_cnt(String sign_ship_cnt) {
				this.sign_ship_cnt = sign_ship_cnt;
			}
		}
	}
}
