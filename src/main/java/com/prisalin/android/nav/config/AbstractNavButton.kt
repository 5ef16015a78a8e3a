/*
 * Base for navigation buttons that keeps the hosting activity and controller available to
 * subclasses.
 */
package com.prisalin.android.nav.config

import androidx.appcompat.app.AppCompatActivity

import com.prisalin.android.nav.ui.NavViewController

abstract class AbstractNavButton(
    val activity: AppCompatActivity,
    val navViewController: NavViewController
) : INavButton {}
