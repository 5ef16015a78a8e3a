/*
 * Loads the webrtcdemo-jni library when the class is initialized. It registers an Android Context
 * with native code through register when bVideo is true, or through aregister otherwise.
 */
package org.webrtc.webrtcdemo;

import android.content.Context;
import android.util.Log;

public class NativeWebRtcContextRegistry {
  static {
    System.loadLibrary("webrtcdemo-jni");
    Log.e("WebRtcContextRegistry","load webrtcdemo-jni");
  }

  /**
   * Remembers which path DoRegister took, so DoUnRegister calls the matching native unregister;
   * before any DoRegister call it falls back to unaRegister.
   */
  private boolean mVideo = false;
  public void DoRegister(Context ctx, boolean bVideo) {
    mVideo = bVideo;
    if(bVideo) {
      register(ctx);
    } else {
      aregister(ctx);
    }
  }
  public void DoUnRegister() {
    if(mVideo) {
      unRegister();
    } else {
      unaRegister();
    }
  }

  public native void register(Context context);

  public native void unRegister();

  public native void aregister(Context context);

  public native void unaRegister();
}
