/*
 * Wraps a RelativeLayout as a ViewBinding; getRoot hands back whatever view was last assigned to
 * the public rootView field.
 */
package com.example.bluetooth.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.welvilio.sdk.agent.engine.external.Instrumented;

@Instrumented
public final class BluetoothTitleBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
