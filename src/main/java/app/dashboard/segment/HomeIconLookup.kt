package app.dashboard.segment

import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.segment.BaseDashboardSegment
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner

/**
 * For index 0 looks up the home icon of a BaseDashboardSegment, otherwise the icon
 * container of a PendingStateBanner.
 */
class HomeIconLookup(val layout: ConstraintLayout, val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            // Any nonzero index expects a PendingStateBanner; a layout of the other type throws
            // ClassCastException at the cast. Returns null when the id is absent.
            0 -> (layout as BaseDashboardSegment).findViewById<ImageView>(R.id.layout_dashboard_segment_home_icon)
            else -> (layout as PendingStateBanner).findViewById<CardView>(R.id.pending_banner_icon_container)
        }
    }
}
