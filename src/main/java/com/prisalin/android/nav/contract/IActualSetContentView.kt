/*
 * Declares a single hook that takes a layout resource id, marked with @LayoutRes.
 */
package com.prisalin.android.nav.contract

import androidx.annotation.LayoutRes

interface IActualSetContentView {

    fun actualSuperSetContentView(@LayoutRes layoutResId: Int)
}
