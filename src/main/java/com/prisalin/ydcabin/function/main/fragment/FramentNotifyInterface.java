/*
 * Declares an empty public interface; implementing it requires and adds no methods.
 */
package com.prisalin.ydcabin.function.main.fragment;

public interface FramentNotifyInterface {

}
