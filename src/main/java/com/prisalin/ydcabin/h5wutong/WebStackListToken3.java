package com.prisalin.ydcabin.h5wutong;

import com.google.gson.reflect.TypeToken;
import com.prisalin.ydcabin.function.login.net.WebStack;

import java.util.List;

class WebStackListToken3 extends TypeToken<List<WebStack>> {
    public final GXTModule$1 outer;

    public WebStackListToken3(GXTModule$1 outer) {
        this.outer = outer;
    }
}
