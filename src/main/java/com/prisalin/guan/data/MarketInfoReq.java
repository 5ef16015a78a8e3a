/*
 * Request envelope whose data payload carries a single mrkt_id string, which YdHttp serializes to
 * JSON when it posts it.
 */
package com.prisalin.guan.data;

import com.prisalin.guan.http.RequestBean;

public class MarketInfoReq extends RequestBean<MarketInfoReq.Request> {
	
	public static class Request {

		private String mrkt_id;

		public String getMrkt_id() {
			return mrkt_id;
		}

		public void setMrkt_id(String mrkt_id) {
			this.mrkt_id = mrkt_id;
		}
	}
}
