/*
 * Displays recent activity rows, each made of four text fields, from a list of
 * RecentActivityItemUiState. The owner sets items directly and must notify the adapter afterwards.
 * Each view holder binds its four TextViews with ButterKnife when created, and onBindViewHolder
 * copies the matching strings from the item at that position.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.recent_activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import ui.calllog.RecentActivityItemUiState

class RecentActivitySectionAdapter
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Replacing this list without a notify call leaves the rows on screen stale.
    var items: List<RecentActivityItemUiState> = emptyList()

    // Fields are nullable @JvmField properties so the binding class can assign them directly and
    // set them back to null on unbind.
    class RecentActivityViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @JvmField
        @BindView(R.id.recent_activity_call_type)
        var callTypeText: TextView? = null

        @JvmField
        @BindView(R.id.recent_activity_call_label)
        var labelText: TextView? = null

        @JvmField
        @BindView(R.id.recent_activity_time)
        var timeText: TextView? = null

        @JvmField
        @BindView(R.id.recent_activity_date)
        var dateText: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; viewType is ignored
        // since there is one row layout.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recent_activity, parent, false)
        return RecentActivityViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RecentActivityViewHolder
        // getOrNull means a position outside items leaves the holder showing its old text instead
        // of throwing.
        items.getOrNull(position)?.let {
            // Unbound views fail the same way an uninitialized lateinit property would
            (holder.callTypeText
                ?: throw UninitializedPropertyAccessException("lateinit property callTypeText has not been initialized"))
                .text = it.callTypeText
            (holder.labelText
                ?: throw UninitializedPropertyAccessException("lateinit property labelText has not been initialized"))
                .text = it.callLabelText
            (holder.timeText
                ?: throw UninitializedPropertyAccessException("lateinit property timeText has not been initialized"))
                .text = it.timeText
            (holder.dateText
                ?: throw UninitializedPropertyAccessException("lateinit property dateText has not been initialized"))
                .text = it.dateText
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
