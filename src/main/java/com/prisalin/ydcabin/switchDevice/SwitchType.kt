/*
 * Chooses which texts and buttons SwitchDeviceDialogFragment's bindView shows.
 */
package com.prisalin.ydcabin.switchDevice

enum class SwitchType{
    BIND,CHANGE,CHANGED
}
