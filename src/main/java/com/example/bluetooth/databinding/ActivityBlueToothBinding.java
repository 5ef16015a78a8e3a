/*
 * Exposes a LinearLayout through the ViewBinding interface; getRoot returns the public rootView
 * field exactly as it was last assigned.
 */
package com.example.bluetooth.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.welvilio.sdk.agent.engine.external.Instrumented;

@Instrumented
public final class ActivityBlueToothBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
