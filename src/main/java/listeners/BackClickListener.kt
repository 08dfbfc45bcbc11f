/*
 * Click listener that finishes the given activity; any view can use it.
 */
package listeners

import android.app.Activity
import android.view.View

/** Closes [activity] when its back view is tapped; [type] is not read. */
class BackClickListener(private val activity: Activity, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
