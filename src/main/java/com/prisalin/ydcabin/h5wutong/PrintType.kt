/*
 * Lists six print types, each in a _T and a _G form.
 */
package com.prisalin.ydcabin.h5wutong

enum class PrintType {
    NORMAL_T,
    NORMAL_G,
    VIP_T,
    VIP_G,
    COLLECTION_T,
    COLLECTION_G
}
