/*
 * Declares an empty class holding an empty nested Builder class.
 */
package com.prisalin.android.nav.dialog;

import com.welvilio.sdk.agent.engine.external.Instrumented;

@Instrumented
public class BottomSheetDialogUtils {
  public static class Builder{
  }

}
