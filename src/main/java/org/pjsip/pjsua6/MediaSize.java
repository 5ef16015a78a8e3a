/*
 * Wraps a native size whose width and height are read and written through pjsua6JNI on each call.
 * The no-argument constructor owns the native object, which delete frees at most once.
 */
package org.pjsip.pjsua6;

public class MediaSize {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MediaSize(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public MediaSize() {
    this(pjsua6JNI.new_MediaSize(), true);
  }

  public static long getCPtr(MediaSize obj) {
    // Returns 0 for null so a missing size can be passed to native calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        pjsua6JNI.delete_MediaSize(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public long getH() {
    return pjsua6JNI.MediaSize_h_get(swigCPtr, this);
  }

  public long getW() {
    return pjsua6JNI.MediaSize_w_get(swigCPtr, this);
  }

  public void setH(long h) {
    pjsua6JNI.MediaSize_h_set(swigCPtr, this, h);
  }

  public void setW(long w) {
    pjsua6JNI.MediaSize_w_set(swigCPtr, this, w);
  }

}
