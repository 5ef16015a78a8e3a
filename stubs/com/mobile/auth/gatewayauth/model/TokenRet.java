// Stands in for the number-auth SDK's TokenRet (com.mobile.auth.gatewayauth.model), which Maven Central does not serve.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One result of {@link com.mobile.auth.gatewayauth.PhoneNumberAuthHelper}, read from the JSON text
 * it hands to its listener: {"code":"600000","msg":"...","token":"..."}.
 */
public class TokenRet {

    private String code;
    private String token;

    /** @throws IllegalArgumentException when the text is not a JSON object */
    public static TokenRet fromJson(String json) {
        if (json == null) {
            throw new IllegalArgumentException("no token result");
        }
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a token result: " + json, e);
        }
        TokenRet ret = new TokenRet();
        ret.code = object.optString("code", null);
        ret.token = object.optString("token", null);
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
