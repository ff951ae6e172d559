package app.dashboard.segment

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.segment.BaseDashboardSegment
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner

/**
 * For index 0 looks up the progress bar of a BaseDashboardSegment, otherwise the progress
 * icon of a PendingStateBanner.
 */
class ProgressBarLookup(val layout: ConstraintLayout, val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            // Looked up as a plain View, so this branch does not require a ProgressBar. A wrong
            // layout type throws ClassCastException.
            0 -> (layout as BaseDashboardSegment).findViewById<View>(R.id.tab_progress_bar)
            else -> (layout as PendingStateBanner).findViewById<ProgressBar>(R.id.pending_banner_progress_icon)
        }
    }
}
