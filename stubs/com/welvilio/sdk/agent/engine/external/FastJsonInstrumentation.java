// Stand-in for the APM agent's FastJsonInstrumentation (com.alibaba.fastjson.JSON wrappers): plain pass-through, the agent is not served.
package com.welvilio.sdk.agent.engine.external;

import com.alibaba.fastjson.JSON;

public final class FastJsonInstrumentation {

    private FastJsonInstrumentation() {
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}
