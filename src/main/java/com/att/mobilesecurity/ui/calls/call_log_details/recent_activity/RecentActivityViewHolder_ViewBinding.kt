/*
 * Binds the four TextViews of a recent activity view holder and clears them again on unbind.
 * findRequiredView fails when an id is missing from the row layout, and castView fails when the
 * view found is not a TextView; both report the field description passed in.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.recent_activity

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import com.att.mobilesecurity.R
import butterknife.internal.Utils

class `RecentActivitySectionAdapter$RecentActivityViewHolder_ViewBinding`(var holder: RecentActivitySectionAdapter.RecentActivityViewHolder?, view: View) :
    Unbinder {
    init {
        // holder!! throws if the binding is built with a null holder.
        holder!!.callTypeText = Utils.castView(
            Utils.findRequiredView(
                view,
                R.id.recent_activity_call_type,
                "field 'callTypeText'"
            ),
            R.id.recent_activity_call_type,
            "field 'callTypeText'",
            TextView::class.java
        )
        holder!!.labelText = Utils.castView(
            Utils.findRequiredView(
                view,
                R.id.recent_activity_call_label,
                "field 'labelText'"
            ),
            R.id.recent_activity_call_label,
            "field 'labelText'",
            TextView::class.java
        )
        holder!!.timeText = Utils.castView(
            Utils.findRequiredView(
                view,
                R.id.recent_activity_time,
                "field 'timeText'"
            ),
            R.id.recent_activity_time,
            "field 'timeText'",
            TextView::class.java
        )
        holder!!.dateText = Utils.castView(
            Utils.findRequiredView(
                view,
                R.id.recent_activity_date,
                "field 'dateText'"
            ),
            R.id.recent_activity_date,
            "field 'dateText'",
            TextView::class.java
        )
    }

    
    override fun unbind() {
        // A second unbind throws, since the reference was cleared by the first.
        val holder = holder ?: throw IllegalStateException("Bindings already cleared.")
        // The reference is cleared first so that a repeated unbind is detected above.
        this.holder = null
        // After this, binding the holder in the adapter throws
        // UninitializedPropertyAccessException for these fields.
        holder.callTypeText = null
        holder.labelText = null
        holder.timeText = null
        holder.dateText = null
    }
}
