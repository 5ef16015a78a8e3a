/*
 * Contract for navigation buttons: each one builds its own view from the activity and the
 * navigation controller.
 */
package com.prisalin.android.nav.config

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.prisalin.android.nav.ui.NavViewController

interface INavButton {

    // 创建视图
    fun createView(activity: AppCompatActivity, navViewController: NavViewController): View

}
