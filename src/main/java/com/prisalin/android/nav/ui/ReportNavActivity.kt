/*
 * Hosts the feedback screen: the activity inflates a container layout and places a
 * FeedBackFragment inside it, handing the fragment the launching intent's extras as its arguments.
 * The companion builds those extras through FeedBackSDK. Activity results are passed on to the
 * fragment, which is kept in a field and looked up again by tag after recreation.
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

class ReportNavActivity : BaseNavActivity() {

    var feedbackFragment: FeedBackFragment? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the fragment so it can handle results of activities it started
        // through this host; does nothing while the field is null.
        feedbackFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nav_activity_feedback)
        intent.getStringExtra("")
        // The fragment manager restores added fragments on recreation, so the fragment is added
        // only on first creation, and re-adding would stack a second copy.
        if (savedInstanceState == null) {
            feedbackFragment = FeedBackFragment()
            // The extras built by createIntent become the fragment's arguments.
            feedbackFragment!!.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                    .add(R.id.web_container, feedbackFragment!!, "feedback_fragment")
                    .commit()
        } else {
            // The tag here must match the one used in add, or the field stays null and results are
            // not forwarded.
            feedbackFragment = supportFragmentManager.findFragmentByTag("feedback_fragment") as FeedBackFragment?
        }
    }

    companion object {
        /**
         * 打开反馈页面
         * TODO intentId 没有作用
         */
        fun start(context: Context, intentId: String, extraTag: HashMap<String, String?>) {
            val intent = createIntent(context, "1", extraTag)
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * 打开反馈页面
         * TODO intentId 没有作用
         */
        fun createIntent(context: Context, intentId: String, extraTag: HashMap<String, String?>): Intent {
            val bundle = FeedBackSDK.getInstance().createExtras("1", extraTag)
            val intent = Intent(context, ReportNavActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }
}
