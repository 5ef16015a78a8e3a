/*
 * Response envelope whose body carries a code, a remark and a single OrgInfBean object instead of
 * a list. YdResponseHandler reads code and remark from the raw JSON itself, and binds to this
 * class only when code matches the success constant.
 */
package com.prisalin.guan.data;

import com.prisalin.guan.http.ResponseBean;

public class OrgInfoRes extends ResponseBean<OrgInfoRes.Response>{
	public static class Response{
		
		private String code;
		private String remark;
		/**
		 * A single object, so the body's data field maps to one bean and not to a list.
		 */
		private OrgInfBean data;
		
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
		
		public OrgInfBean getData() {
			return data;
		}
		
		public void setData(OrgInfBean data) {
			this.data = data;
		}
		
		/**
		 * The single data object. All six values, including the ones named as numbers, are held as
		 * strings, and none of them is checked as numeric here.
		 */
		public static class OrgInfBean {
			
			private String delvNum;
			private String empNum;
			private String orgCd;
			private String orgNm;
			private String pickNum;
			private String signNum;
			
			public String getDelvNum() {
				return delvNum;
			}
			
			public void setDelvNum(String delvNum) {
				this.delvNum = delvNum;
			}
			
			public String getEmpNum() {
				return empNum;
			}
			
			public void setEmpNum(String empNum) {
				this.empNum = empNum;
			}
			
			public String getOrgCd() {
				return orgCd;
			}
			
			public void setOrgCd(String orgCd) {
				this.orgCd = orgCd;
			}
			
			public String getOrgNm() {
				return orgNm;
			}
			
			public void setOrgNm(String orgNm) {
				this.orgNm = orgNm;
			}
			
			public String getPickNum() {
				return pickNum;
			}
			
			public void setPickNum(String pickNum) {
				this.pickNum = pickNum;
			}
			
			public String getSignNum() {
				return signNum;
			}
			
			public void setSignNum(String signNum) {
				this.signNum = signNum;
			}
		}
	}
}
