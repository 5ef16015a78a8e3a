/*
 * Factory contract that builds a navigation button for a given activity and controller.
 */
package com.prisalin.android.nav.config

import androidx.appcompat.app.AppCompatActivity

import com.prisalin.android.nav.ui.NavViewController

interface IButtonCreator {

    fun createButton(activity: AppCompatActivity, navViewController: NavViewController): INavButton
}
