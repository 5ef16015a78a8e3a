/*
 * Response envelope whose body holds a code, a remark and one TransferInfoBean object. The bean
 * uses the same fbCd field name that TransferInfoReq sends.
 */
package com.prisalin.guan.data;

import com.prisalin.guan.http.ResponseBean;

public class TransferInfoRes extends ResponseBean<TransferInfoRes.Response> {
	
	public static class Response {
		
		private String code;
		private String remark;
		private TransferInfoBean data;
		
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
		
		public TransferInfoBean getData() {
			return data;
		}
		
		public void setData(TransferInfoBean data) {
			this.data = data;
		}
		
		/**
		 * The single data object. fbCd, fbNm, inSum and outSum are all kept as strings, so any
		 * arithmetic on the two sums needs them parsed first.
		 */
		public static class TransferInfoBean {
			
			private String fbCd;
			private String fbNm;
			private String inSum;
			private String outSum;
			
			public String getFbCd() {
				return fbCd;
			}
			
			public void setFbCd(String fbCd) {
				this.fbCd = fbCd;
			}
			
			public String getFbNm() {
				return fbNm;
			}
			
			public void setFbNm(String fbNm) {
				this.fbNm = fbNm;
			}
			
			public String getInSum() {
				return inSum;
			}
			
			public void setInSum(String inSum) {
				this.inSum = inSum;
			}
			
			public String getOutSum() {
				return outSum;
			}
			
			public void setOutSum(String outSum) {
				this.outSum = outSum;
			}
		}
	}
}
