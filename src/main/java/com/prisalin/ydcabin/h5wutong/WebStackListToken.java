/*
 * Gson TypeToken subclass that captures List<WebStack> as a full generic type, so a JSON array can
 * be read into that list. The outer field is stored but not read here.
 */
package com.prisalin.ydcabin.h5wutong;

import com.google.gson.reflect.TypeToken;
import com.prisalin.ydcabin.function.login.net.WebStack;

import java.util.List;

class WebStackListToken extends TypeToken<List<WebStack>> {
    public final GXTActionTask outer;

    public WebStackListToken(GXTActionTask outer) {
        this.outer = outer;
    }
}
