/*
 * Response holding one boolean, gptFlag, which stays false, the Java default for a boolean field,
 * until it is set.
 */
package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.ResponseBean;

public class GptRes extends ResponseBean<GptRes.Response> {
    public static class Response {
       private boolean gptFlag;

       public boolean isGptFlag() {
           return gptFlag;
       }

       public void setGptFlag(boolean gptFlag) {
           this.gptFlag = gptFlag;
       }
   }
}
