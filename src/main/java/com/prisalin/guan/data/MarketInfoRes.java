/*
 * Response envelope whose body holds a code, a remark and a list of MarketInfoBean entries.
 * YdResponseHandler checks body.code against the app's success constant before it binds the reply
 * to this type. Data therefore reaches onSuccess only when that check passes; otherwise the remark
 * becomes the failure message.
 */
package com.prisalin.guan.data;

import com.prisalin.guan.http.ResponseBean;

import java.util.List;

public class MarketInfoRes extends ResponseBean<MarketInfoRes.Response> {
	
	public static class Response {
		
		private String code;
		private String remark;
		private List<MarketInfoBean> data;
		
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
		
		public List<MarketInfoBean> getData() {
			return data;
		}
		
		public void setData(List<MarketInfoBean> data) {
			this.data = data;
		}
		
		/**
		 * One entry of the data array. Every field, including the two map fields, is kept exactly
		 * as a string, and nothing here parses any structure inside them.
		 */
		public static class MarketInfoBean {
			
			private String express_cmp;
			private String market_nm;
			private String mrkt_id;
			private String shipment_out_map;
			private String shipment_push_map;
			
			public String getExpress_cmp() {
				return express_cmp;
			}
			
			public void setExpress_cmp(String express_cmp) {
				this.express_cmp = express_cmp;
			}
			
			public String getMarket_nm() {
				return market_nm;
			}
			
			public void setMarket_nm(String market_nm) {
				this.market_nm = market_nm;
			}
			
			public String getMrkt_id() {
				return mrkt_id;
			}
			
			public void setMrkt_id(String mrkt_id) {
				this.mrkt_id = mrkt_id;
			}
			
			public String getShipment_out_map() {
				return shipment_out_map;
			}
			
			public void setShipment_out_map(String shipment_out_map) {
				this.shipment_out_map = shipment_out_map;
			}
			
			public String getShipment_push_map() {
				return shipment_push_map;
			}
			
			public void setShipment_push_map(String shipment_push_map) {
				this.shipment_push_map = shipment_push_map;
			}
		}
	}
}
