package com.prisalin.ydcabin.h5wutong.net;

import com.welvilio.sdk.agent.engine.external.Instrumented;

/**
 * Has no members. The annotation only marks it for instrumentation.
 */
@Instrumented
public class YdHttpManager {
}
