/*
 * Wraps a native parameter object that exposes no fields, so only its lifetime is handled here:
 * the no-argument constructor allocates and owns it, and delete frees it.
 */
package org.pjsip.pjsua6;

public class OnCallMediaStateParam {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public OnCallMediaStateParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public OnCallMediaStateParam() {
    this(pjsua6JNI.new_OnCallMediaStateParam(), true);
  }

  public static long getCPtr(OnCallMediaStateParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // Zeroing the pointer after the free makes later delete or finalize calls do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        pjsua6JNI.delete_OnCallMediaStateParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

}
