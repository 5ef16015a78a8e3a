/*
 * Result holder: YYOneKey fills the server token and type first, then the auth token and carrier.
 */
package com.prisalin.yyonekey.core;

public class YYLoginData {
    public String token;
    public String yuyaoToken;
    public String tpType;
    public String carrierName;
}
