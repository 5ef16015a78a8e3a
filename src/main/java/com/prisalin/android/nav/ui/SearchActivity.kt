/*
 * Builds the launch intent for an H5 page that opens the URL from NavComponent.getSearchUrl(),
 * passed under the "h5Url" extra.
 */
package com.prisalin.android.nav.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.prisalin.android.nav.NavComponent

class SearchActivity: BaseH5NavActivity() {
    companion object {

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("h5Url", NavComponent.getSearchUrl())
            // A context outside an activity needs a new task to start one.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
