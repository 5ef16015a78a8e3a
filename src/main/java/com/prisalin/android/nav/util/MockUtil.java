/*
 * Empty class whose only content is the imported Instrumented annotation.
 */
package com.prisalin.android.nav.util;

import com.welvilio.sdk.agent.engine.external.Instrumented;

@Instrumented
public class MockUtil {
}
