/*
 * Presents a native vector of MediaFormatVideo values as a random-access java.util.List. Every
 * read and write passes swigCPtr and this to a pjsua6JNI call, and no element is cached in Java.
 * Public List methods delegate to private do* helpers, and add, remove and removeRange bump
 * modCount so AbstractList iterators can notice structural changes. The public constructors own
 * the native vector, and delete frees it; delete is also called by finalize.
 */
package org.pjsip.pjsua6;

import java.util.AbstractList;
import java.util.RandomAccess;

public class MediaFormatVideoVector extends AbstractList<MediaFormatVideo> implements RandomAccess {
  /**
   * Address of the native vector; it becomes 0 after delete.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native vector; the flag is cleared before the free so a second
   * call cannot free it again.
   */
  public transient boolean swigCMemOwn;

  public MediaFormatVideoVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(MediaFormatVideo x) {
    pjsua6JNI.MediaFormatVideoVector_doAdd__SWIG_0(swigCPtr, this, MediaFormatVideo.getCPtr(x), x);
  }

  private void doAdd(int index, MediaFormatVideo x) {
    pjsua6JNI.MediaFormatVideoVector_doAdd__SWIG_1(swigCPtr, this, index, MediaFormatVideo.getCPtr(x), x);
  }

  public MediaFormatVideo get(int index) {
    return doGet(index);
  }

  public MediaFormatVideo remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public MediaFormatVideo set(int index, MediaFormatVideo e) {
    return doSet(index, e);
  }

  public boolean add(MediaFormatVideo e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public MediaFormatVideoVector(MediaFormatVideo[] array) {
    this();
    // Capacity for every array element is requested before the loop adds them one by one, so a
    // 3-element array reserves 3 and then adds 3.
    reserve(array.length);
    for (MediaFormatVideo x : array) {
      add(x);
    }
  }

  public void add(int index, MediaFormatVideo e) {
    modCount++;
    doAdd(index, e);
  }

  public MediaFormatVideoVector(Iterable<MediaFormatVideo> elements) {
    this();
    for (MediaFormatVideo e : elements) {
      add(e);
    }
  }

  public MediaFormatVideoVector() {
    this(pjsua6JNI.new_MediaFormatVideoVector__SWIG_0(), true);
  }

  public MediaFormatVideoVector(MediaFormatVideoVector other) {
    this(pjsua6JNI.new_MediaFormatVideoVector__SWIG_1(MediaFormatVideoVector.getCPtr(other), other), true);
  }

  public MediaFormatVideoVector(int capacity, MediaFormatVideo initialElement) {
    this(pjsua6JNI.new_MediaFormatVideoVector__SWIG_2(capacity, MediaFormatVideo.getCPtr(initialElement), initialElement), true);
  }

  private MediaFormatVideo doGet(int index) {
    // Wrapped with ownership false: the element still belongs to the vector, so deleting the
    // returned wrapper never frees it.
    return new MediaFormatVideo(pjsua6JNI.MediaFormatVideoVector_doGet(swigCPtr, this, index), false);
  }

  private MediaFormatVideo doRemove(int index) {
    // Wrapped with ownership true, so the caller's wrapper frees the returned native object when
    // delete or finalize runs.
    return new MediaFormatVideo(pjsua6JNI.MediaFormatVideoVector_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    pjsua6JNI.MediaFormatVideoVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private MediaFormatVideo doSet(int index, MediaFormatVideo e) {
    // Like doRemove, the result is an owning wrapper around the pointer the native set returns.
    return new MediaFormatVideo(pjsua6JNI.MediaFormatVideoVector_doSet(swigCPtr, this, index, MediaFormatVideo.getCPtr(e), e), true);
  }

  private int doSize() {
    return pjsua6JNI.MediaFormatVideoVector_doSize(swigCPtr, this);
  }

  public static long getCPtr(MediaFormatVideoVector obj) {
    // A null wrapper maps to 0, so passing null as another vector or element hands 0 to the native
    // call.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return pjsua6JNI.MediaFormatVideoVector_capacity(swigCPtr, this);
  }

  public void clear() {
    pjsua6JNI.MediaFormatVideoVector_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    // Repeat calls do nothing, because the pointer is zeroed on the first pass; a non-owning
    // wrapper only drops its pointer without freeing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        pjsua6JNI.delete_MediaFormatVideoVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return pjsua6JNI.MediaFormatVideoVector_isEmpty(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    pjsua6JNI.MediaFormatVideoVector_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

}
