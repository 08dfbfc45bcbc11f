package listeners

import android.app.Activity
import android.view.View

/** Closes [activity] when its back view is tapped; [type] names the screen that uses it. */
class BackClickListener(private val activity: Activity, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
