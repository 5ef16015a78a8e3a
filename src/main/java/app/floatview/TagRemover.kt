/*
 * Function object that, when invoked, removes the activity it holds from RobotFloatView.tags.
 */
package app.floatview

import androidx.fragment.app.FragmentActivity
import com.prisalin.robot.floatview.RobotFloatView

class TagRemover(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        RobotFloatView.tags.remove(activity)
    }
}
