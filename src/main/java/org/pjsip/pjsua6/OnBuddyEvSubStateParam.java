/*
 * Wraps a native parameter with one SipEvent field e, read and written through pjsua6JNI on the
 * object at swigCPtr. The no-argument constructor owns that object, and delete frees it at most
 * once.
 */
package org.pjsip.pjsua6;

public class OnBuddyEvSubStateParam {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public OnBuddyEvSubStateParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public OnBuddyEvSubStateParam() {
    this(pjsua6JNI.new_OnBuddyEvSubStateParam(), true);
  }

  public static long getCPtr(OnBuddyEvSubStateParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        pjsua6JNI.delete_OnBuddyEvSubStateParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public SipEvent getE() {
    long cPtr = pjsua6JNI.OnBuddyEvSubStateParam_e_get(swigCPtr, this);
    // A 0 pointer becomes null; otherwise the SipEvent does not own its pointer, so deleting it
    // leaves the event inside this parameter intact.
    return (cPtr == 0) ? null : new SipEvent(cPtr, false);
  }

  public void setE(SipEvent e) {
    pjsua6JNI.OnBuddyEvSubStateParam_e_set(swigCPtr, this, SipEvent.getCPtr(e), e);
  }

}
