/*
 * Presents a native vector of ToneDigit values as a random-access java.util list. Only its address
 * is held, in swigCPtr, and every read and write goes through a pjsua6JNI call with that address.
 * Structural changes bump modCount first so that AbstractList iterators fail fast, and delete
 * frees the native vector only when swigCMemOwn is set.
 */
package org.pjsip.pjsua6;

import java.util.AbstractList;
import java.util.RandomAccess;

public class ToneDigitVector extends AbstractList<ToneDigit> implements RandomAccess {
  /**
   * Native vector address, set to zero once delete has run.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ToneDigitVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(ToneDigit x) {
    pjsua6JNI.ToneDigitVector_doAdd__SWIG_0(swigCPtr, this, ToneDigit.getCPtr(x), x);
  }

  private void doAdd(int i, ToneDigit x) {
    pjsua6JNI.ToneDigitVector_doAdd__SWIG_1(swigCPtr, this, i, ToneDigit.getCPtr(x), x);
  }

  @Override
  public ToneDigit get(int i) {
    return doGet(i);
  }

  @Override
  public ToneDigit remove(int i) {
    // Counted before the native call so that open iterators see the structural change.
    modCount++;
    return doRemove(i);
  }

  @Override
  public ToneDigit set(int i, ToneDigit x) {
    return doSet(i, x);
  }

  @Override
  public boolean add(ToneDigit x) {
    modCount++;
    doAdd(x);
    return true;
  }

  @Override
  public void add(int i, ToneDigit x) {
    modCount++;
    doAdd(i, x);
  }

  @Override
  public int size() {
    return doSize();
  }

  public ToneDigitVector(ToneDigit[] initialElements) {
    this();
    // Reserves room for the whole array up front, so adding the elements one by one need not
    // regrow the native storage.
    reserve(initialElements.length);

    for (ToneDigit element : initialElements) {
      add(element);
    }
  }

  public ToneDigitVector(Iterable<ToneDigit> initialElements) {
    this();
    for (ToneDigit element : initialElements) {
      add(element);
    }
  }

  public ToneDigitVector() {
    this(pjsua6JNI.new_ToneDigitVector__SWIG_0(), true);
  }

  public ToneDigitVector(ToneDigitVector other) {
    this(pjsua6JNI.new_ToneDigitVector__SWIG_1(ToneDigitVector.getCPtr(other), other), true);
  }

  public ToneDigitVector(int count, ToneDigit value) {
    this(pjsua6JNI.new_ToneDigitVector__SWIG_2(count, ToneDigit.getCPtr(value), value), true);
  }

  private ToneDigit doGet(int index) {
    // The wrapper does not own the element: deleting it frees nothing, and the element stays the
    // vector's to free.
    return new ToneDigit(pjsua6JNI.ToneDigitVector_doGet(swigCPtr, this, index), false);
  }

  private ToneDigit doRemove(int index) {
    // The removed element comes back owned, so deleting the returned wrapper frees it.
    return new ToneDigit(pjsua6JNI.ToneDigitVector_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    pjsua6JNI.ToneDigitVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private ToneDigit doSet(int index, ToneDigit e) {
    return new ToneDigit(pjsua6JNI.ToneDigitVector_doSet(swigCPtr, this, index, ToneDigit.getCPtr(e), e), true);
  }

  private int doSize() {
    return pjsua6JNI.ToneDigitVector_doSize(swigCPtr, this);
  }

  public static long getCPtr(ToneDigitVector obj) {
    // A null wrapper maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return pjsua6JNI.ToneDigitVector_capacity(swigCPtr, this);
  }

  public void clear() {
    pjsua6JNI.ToneDigitVector_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before freeing and the pointer is zeroed after, so a second call,
        // from finalize or from user code, frees nothing.
        swigCMemOwn = false;
        pjsua6JNI.delete_ToneDigitVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return pjsua6JNI.ToneDigitVector_isEmpty(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    pjsua6JNI.ToneDigitVector_reserve(swigCPtr, this, n);
  }

}
