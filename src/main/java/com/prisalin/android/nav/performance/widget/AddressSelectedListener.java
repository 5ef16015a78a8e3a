/*
 * Callback that receives the four area levels chosen in a picker, level1 first.
 */
package com.prisalin.android.nav.performance.widget;

import com.prisalin.android.nav.performance.AreaBean;

public interface AddressSelectedListener {

    void onAddressSelected(AreaBean level1, AreaBean level2,
                           AreaBean level3, AreaBean level4);
}
