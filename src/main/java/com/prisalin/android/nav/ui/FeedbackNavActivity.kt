/*
 * Shows the feedback SDK's fragment under the nav layout, built from extras that FeedBackSDK
 * creates. start and createIntent are the entry points. On first creation the fragment is added
 * with the intent extras as its arguments. On re-creation the restored fragment is found by tag,
 * and activity results are passed on to it.
 */
package com.prisalin.android.nav.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.prisalin.android.nav.R
import com.prisalin.feedback.FeedBackSDK
import com.prisalin.feedback.ui.FeedBackFragment

import java.util.HashMap

class FeedbackNavActivity : BaseNavActivity() {
    private var feedbackFragment: FeedBackFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nav_activity_feedback)
        val boxNo = intent.getStringExtra("")
        // A saved state means the fragment manager has already restored the fragment, so adding it
        // again would duplicate it. The tag must match the one used in the lookup below.
        if (savedInstanceState == null) {
            val fragment = FeedBackFragment()
            fragment.arguments = intent.extras
            feedbackFragment = fragment
            supportFragmentManager.beginTransaction()
                .add(R.id.web_container, fragment, "feedback_fragment")
                .commit()
        } else {
            // Null if no fragment with that tag was restored, in which case activity results are
            // not forwarded.
            feedbackFragment = supportFragmentManager.findFragmentByTag("feedback_fragment") as FeedBackFragment?
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        feedbackFragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun createIntent(context: Context, intentId: String, map: HashMap<String, String?>): Intent {
            val args = FeedBackSDK.getInstance().createExtras(intentId, map)
            val intent = Intent(context, FeedbackNavActivity::class.java)
            intent.putExtras(args)
            return intent
        }

        fun start(context: Context, intentId: String, map: HashMap<String, String?>) {
            val intent = createIntent(context, intentId, map)
            // Android requires a new-task flag when starting an activity from a context that is
            // not an activity, such as an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
