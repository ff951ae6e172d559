/*
 * Finds the banner's title text view by ID on each call, giving null when none exists.
 */
package app.norredor

import android.widget.TextView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner

class TitleViewLookup(private val banner: PendingStateBanner) : () -> TextView? {
    override fun invoke(): TextView? {
        return banner.findViewById(R.id.pending_banner_title)
    }
}
