/*
 * Response whose payload carries one ticket string, exposed through a getter only.
 */
package com.prisalin.ydcabin.laipai.netbean;

import com.prisalin.common_lib.net.ResponseBean;

public class TicketRes extends ResponseBean<TicketRes.Response> {

    public static class Response {
        private String ticket;

        public String getTicket() {
            return ticket;
        }
    }


}
