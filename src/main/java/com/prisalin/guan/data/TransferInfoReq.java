/*
 * Request envelope whose data payload carries one fbCd string, which YdHttp's post methods send as
 * JSON.
 */
package com.prisalin.guan.data;

import com.prisalin.guan.http.RequestBean;

public class TransferInfoReq extends RequestBean<TransferInfoReq.Request> {
	
	public static class Request {
		private String fbCd;
		
		public String getFbCd() {
			return fbCd;
		}
		
		public void setFbCd(String fbCd) {
			this.fbCd = fbCd;
		}
	}
}
