/*
 * Creator that yields a SearchButton, so search buttons can be requested through the
 * IButtonCreator contract.
 */
package com.prisalin.android.nav.config

import androidx.appcompat.app.AppCompatActivity

import com.prisalin.android.nav.ui.NavViewController

class SearchButtonCreator : IButtonCreator {

    override fun createButton(activity: AppCompatActivity, navViewController: NavViewController): INavButton {
        return SearchButton(activity,navViewController)
    }
}
