/*
 * Wraps a native parameter holding a SipEvent field e and a targetUri string, each accessor
 * forwarding swigCPtr to pjsua6JNI. The no-argument constructor owns the native object, while
 * wrappers built with cMemoryOwn false never free it.
 */
package org.pjsip.pjsua6;

public class OnCallRedirectedParam {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public OnCallRedirectedParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public OnCallRedirectedParam() {
    this(pjsua6JNI.new_OnCallRedirectedParam(), true);
  }

  public static long getCPtr(OnCallRedirectedParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        pjsua6JNI.delete_OnCallRedirectedParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public SipEvent getE() {
    long cPtr = pjsua6JNI.OnCallRedirectedParam_e_get(swigCPtr, this);
    // The returned event does not own its pointer, and a 0 pointer comes back as null.
    return (cPtr == 0) ? null : new SipEvent(cPtr, false);
  }

  public String getTargetUri() {
    // Read from the native field on each call, since no copy of the string is kept in Java.
    return pjsua6JNI.OnCallRedirectedParam_targetUri_get(swigCPtr, this);
  }

  public void setE(SipEvent e) {
    pjsua6JNI.OnCallRedirectedParam_e_set(swigCPtr, this, SipEvent.getCPtr(e), e);
  }

  public void setTargetUri(String targetUri) {
    pjsua6JNI.OnCallRedirectedParam_targetUri_set(swigCPtr, this, targetUri);
  }

}
