/*
 * Holds a native message event by address and exposes its tdata field through pjsua6JNI getter and
 * setter calls.
 */
package org.pjsip.pjsua6;

public class TxMsgEvent {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public TxMsgEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public TxMsgEvent() {
    this(pjsua6JNI.new_TxMsgEvent(), true);
  }

  public static long getCPtr(TxMsgEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        pjsua6JNI.delete_TxMsgEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public SipTxData getTdata() {
    // A zero address means there is no tdata and yields null; otherwise the wrapper does not own
    // the SipTxData.
    long cPtr = pjsua6JNI.TxMsgEvent_tdata_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SipTxData(cPtr, false);
  }

  public void setTdata(SipTxData value) {
    // A null value is passed as address 0.
    pjsua6JNI.TxMsgEvent_tdata_set(swigCPtr, this, SipTxData.getCPtr(value), value);
  }

}
