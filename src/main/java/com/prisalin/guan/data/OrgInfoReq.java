package com.prisalin.guan.data;

import com.prisalin.guan.http.RequestBean;

/**
 * The request payload goes into RequestBean's data field. It carries only orgCd, the same key that
 * OrgInfBean returns.
 */
public class OrgInfoReq extends RequestBean<OrgInfoReq.Request> {

	public static class Request {
		private String orgCd;

		public String getOrgCd() {
			return orgCd;
		}

		public void setOrgCd(String orgCd) {
			this.orgCd = orgCd;
		}
	}
}
