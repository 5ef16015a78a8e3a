/*
 * Presents a native vector of CallMediaInfo as a java.util.List, with every read, write and size
 * query forwarded through pjsua6JNI using the stored handle. Public List methods delegate to
 * private do* helpers that make the native calls. Structural changes (add, remove, removeRange)
 * bump modCount so AbstractList iterators can detect modification during iteration. The native
 * vector is freed at most once, by delete or finalize, and only when this object owns it.
 */
package org.pjsip.pjsua6;

import java.util.AbstractList;
import java.util.RandomAccess;

public class CallMediaInfoVector extends AbstractList<CallMediaInfo> implements RandomAccess {
  /**
   * Native address of the vector; becomes 0 once delete runs.
   */
  private transient long swigCPtr;
  /**
   * True when this object must free the native vector itself.
   */
  public transient boolean swigCMemOwn;

  public CallMediaInfoVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(CallMediaInfo x) {pjsua6JNI.CallMediaInfoVector_doAdd__SWIG_0(swigCPtr, this, CallMediaInfo.getCPtr(x), x);}

  private void doAdd(int index, CallMediaInfo x) {pjsua6JNI.CallMediaInfoVector_doAdd__SWIG_1(swigCPtr, this, index, CallMediaInfo.getCPtr(x), x);}

  public CallMediaInfo get(int index) {return doGet(index);}

  /**
   * Counted as a structural change before the element is removed.
   */
  public CallMediaInfo remove(int index) {modCount++; return doRemove(index);}

  /**
   * Replacing an element keeps the size, so modCount is left alone.
   */
  public CallMediaInfo set(int index, CallMediaInfo e) {return doSet(index, e);}

  public boolean add(CallMediaInfo e) {modCount++; doAdd(e); return true;}

  public CallMediaInfoVector(final CallMediaInfo [] a) {
    // Reserving a.length first means a 3-element array sets capacity 3 before the three adds.
    this();
    reserve(a.length);
    for(final CallMediaInfo e : a) {
        add(e);
    }
  }

  public void add(int index, CallMediaInfo e) {modCount++; doAdd(index, e);}

  public CallMediaInfoVector(final Iterable<CallMediaInfo> collection) {
    this();
    for(final CallMediaInfo e : collection) {
        add(e);
    }
  }

  public CallMediaInfoVector() {
    this(pjsua6JNI.new_CallMediaInfoVector__SWIG_0(), true);
  }

  public CallMediaInfoVector(CallMediaInfoVector other) {
    this(pjsua6JNI.new_CallMediaInfoVector__SWIG_1(CallMediaInfoVector.getCPtr(other), other), true);
  }

  public CallMediaInfoVector(int capacity, CallMediaInfo value) {
    this(pjsua6JNI.new_CallMediaInfoVector__SWIG_2(capacity, CallMediaInfo.getCPtr(value), value), true);
  }

  /**
   * The wrapper is created with ownership false, so deleting it never frees the vector's own
   * storage.
   */
  private CallMediaInfo doGet(int index) {return new CallMediaInfo(pjsua6JNI.CallMediaInfoVector_doGet(swigCPtr, this, index), false);}

  /**
   * The removed element comes back as an owning wrapper, responsible for freeing its native copy.
   */
  private CallMediaInfo doRemove(int index) {return new CallMediaInfo(pjsua6JNI.CallMediaInfoVector_doRemove(swigCPtr, this, index), true);}

  private void doRemoveRange(int fromIndex, int toIndex) {pjsua6JNI.CallMediaInfoVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);}

  private CallMediaInfo doSet(int index, CallMediaInfo val) {return new CallMediaInfo(pjsua6JNI.CallMediaInfoVector_doSet(swigCPtr, this, index, CallMediaInfo.getCPtr(val), val), true);}

  private int doSize() {return pjsua6JNI.CallMediaInfoVector_doSize(swigCPtr, this);}

  public static long getCPtr(CallMediaInfoVector obj) {
    // A null wrapper maps to the 0 handle.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return pjsua6JNI.CallMediaInfoVector_capacity(swigCPtr, this);
  }

  public void clear() {
    pjsua6JNI.CallMediaInfoVector_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free, so a later delete or finalize cannot free
        // it twice.
        swigCMemOwn = false;
        pjsua6JNI.delete_CallMediaInfoVector(swigCPtr);
      }
      // The handle is zeroed even when the memory was not owned.
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return pjsua6JNI.CallMediaInfoVector_isEmpty(swigCPtr, this);
  }

  public void removeRange(int first, int last) {modCount++; doRemoveRange(first, last);}

  public void reserve(long n) {
    pjsua6JNI.CallMediaInfoVector_reserve(swigCPtr, this, n);
  }

  public int size() {return doSize();}

}
