/*
 * Search button for the navigation bar: it renders a search icon and, on tap, starts the search
 * screen built by NavComponent, then reports the click to Sensors Data tracking.
 */
package com.prisalin.android.nav.config

import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.prisalin.android.nav.NavComponent
import com.prisalin.android.nav.R
import com.prisalin.android.nav.ui.NavViewController

class SearchButton(
    activity: AppCompatActivity,
    navViewController: NavViewController
) : AbstractNavButton(
    activity = activity,
    navViewController = navViewController
) {

    override fun createView(activity: AppCompatActivity, navViewController: NavViewController): View {

        val imageView = ImageView(activity)
        imageView.setImageResource(R.drawable.search)
        // The tapped view is passed along so the tracking call can record which view was clicked.
        imageView.setOnClickListener {
            onSearchClick(activity, it)
        }
        return imageView
    }

    companion object {

        @SensorsDataInstrumented
        fun onSearchClick(activity: AppCompatActivity, v: View) {
            // Navigation runs before tracking, so if starting the activity throws, no click is
            // recorded.
            activity.startActivity(NavComponent.buildSearchIntent(activity))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

}
