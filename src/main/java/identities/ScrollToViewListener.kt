/*
 * Scrolls the parent dashboard so that a just-laid-out view comes into sight, with a margin below
 * it, then schedules a delayed follow-up task.
 */
package identities

import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.ui2.Dimens
import android.content.res.Resources
import com.att.mobilesecurity.ui.categorydashboard.identitydashboard.IdentityDashboardFragment

class ScrollToViewListener(
    val root: ViewGroup,
    val fragment: IdentitiesFragment,
):  ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Global layout fires repeatedly, so removing the listener first makes this run only once.
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val dashboard = fragment.parentFragment as? IdentityDashboardFragment
        if (dashboard != null) {
            val x = root.x.toInt()
            // The margin is scaled by system density. For example, height 200 px, y 300 px and
            // margin 16 at density 2.5 give 200 + 300 + 40 = 540.
            val bottom = root.height + root.y.toInt() +
                (Dimens.scrollMargin * Resources.getSystem().displayMetrics.density).toInt()
            val scrollView = dashboard.binding.scrollView
            val targetY = dashboard.binding.contentScrollView.scrollY + bottom
            // Scrolls by the difference between the target and the outer view's current offsets.
            scrollView.smoothScrollBy(x - scrollView.scrollX, targetY - scrollView.scrollY)
        }
        // Posted 500 ms later, whether or not the parent was a dashboard.
        root.postDelayed(androidx.room.r_2(fragment, root, 1), 500)
    }
}
