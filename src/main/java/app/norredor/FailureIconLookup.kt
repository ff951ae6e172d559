/*
 * Finds the banner's failure icon view by ID on each call, giving null when none exists.
 */
package app.norredor

import android.widget.ImageView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner

class FailureIconLookup(private val banner: PendingStateBanner) : () -> ImageView? {
    override fun invoke(): ImageView? {
        return banner.findViewById(R.id.pending_banner_failure_icon)
    }
}
