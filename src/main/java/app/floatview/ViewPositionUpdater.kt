/*
 * Singleton function that reads a view's on-screen coordinates and stores them in
 * RobotFloatView.globalPosX and globalPosY.
 */
package app.floatview

import android.view.View
import com.prisalin.robot.floatview.RobotFloatView

object ViewPositionUpdater : (View) -> Unit {
    override fun invoke(view: View) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        RobotFloatView.globalPosX = location[0]
        RobotFloatView.globalPosY = location[1]
    }
}
