package app.dashboard.segment

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.segment.BaseDashboardSegment
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner

/**
 * For index 0 looks up the main icon of a BaseDashboardSegment, otherwise the message
 * of a PendingStateBanner.
 */
class MainIconLookup(val layout: ConstraintLayout, val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            // Index 0 requires a BaseDashboardSegment, every other index a PendingStateBanner; a
            // mismatch throws ClassCastException. Missing ids give null.
            0 -> (layout as BaseDashboardSegment).findViewById<ImageView>(R.id.layout_dashboard_segment_main_icon)
            else -> (layout as PendingStateBanner).findViewById<TextView>(R.id.pending_banner_message)
        }
    }
}
