/*
 * Holds the settings for sending DTMF (digits, duration and method) in a native struct, with each
 * getter and setter reading or writing one field through pjsua6JNI.
 */
package org.pjsip.pjsua6;

public class CallSendDtmfParam {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CallSendDtmfParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public CallSendDtmfParam() {
    this(pjsua6JNI.new_CallSendDtmfParam(), true);
  }

  public static long getCPtr(CallSendDtmfParam obj) {
    // A null wrapper maps to the 0 handle.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native free, so repeated delete or finalize calls
        // release the struct only once.
        swigCMemOwn = false;
        pjsua6JNI.delete_CallSendDtmfParam(swigCPtr);
      }
      // The handle is zeroed whether or not this object owned the struct.
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getDigits() {
    return pjsua6JNI.CallSendDtmfParam_digits_get(swigCPtr, this);
  }

  public long getDuration() {
    return pjsua6JNI.CallSendDtmfParam_duration_get(swigCPtr, this);
  }

  public int getMethod() {
    return pjsua6JNI.CallSendDtmfParam_method_get(swigCPtr, this);
  }

  public void setDigits(String value) {
    pjsua6JNI.CallSendDtmfParam_digits_set(swigCPtr, this, value);
  }

  public void setDuration(long value) {
    pjsua6JNI.CallSendDtmfParam_duration_set(swigCPtr, this, value);
  }

  public void setMethod(int value) {
    pjsua6JNI.CallSendDtmfParam_method_set(swigCPtr, this, value);
  }

}
