/*
 * Builds the launch intent for an H5 page that receives the user's id and name as query parameters
 * on the app URL.
 */
package com.prisalin.android.nav.difference

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.prisalin.android.nav.NavComponent
import com.prisalin.android.nav.ui.BaseH5NavActivity

class DifferenceActivity : BaseH5NavActivity() {

    companion object {
        fun createIntent(context: Context, userId: String?, userName: String?): Intent? {
            // No intent is returned without a user id, and a null name becomes an empty encoded
            // value.
            return if (userId.isNullOrEmpty()) {
                null
            } else {
                Intent(context, DifferenceActivity::class.java).apply {
                    putExtra("h5Url", "${NavComponent.getAppUrl()}?userId=$userId&userName=${Uri.encode(userName.orEmpty())}")
                }
            }
        }
    }


}
