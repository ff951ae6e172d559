/*
 * Turns CallReportItem values into rows that show a title and a date. Each row is inflated from
 * item_call_report, and its text views are bound by ButterKnife in the holder's constructor.
 * Updates arrive through ListAdapter.submitList, and LorraVanDiffCallback matches rows by id and
 * then by full equality.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.call_reports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import lorravan.CallReportItem
import com.att.mobilesecurity.R

/**
 * Rows are diffed by LorraVanDiffCallback, so only changed reports are rebound.
 */
class LorraVanAdapter :
  ListAdapter<CallReportItem, LorraVanAdapter.LorraVanViewHolder>(LorraVanDiffCallback()) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LorraVanViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    // attachToRoot is false because the RecyclerView adds the row to itself.
    val cardView = layoutInflater.inflate(R.layout.item_call_report, parent, false)
    return LorraVanViewHolder(cardView)
  }

  override fun onBindViewHolder(holder: LorraVanViewHolder, position: Int) {
    val item = getItem(position)
    holder.apply {
      // Bound views are nullable so the view binding can clear them; unbound access fails like a lateinit.
      val titleText = titleText
        ?: throw UninitializedPropertyAccessException("lateinit property titleText has not been initialized")
      titleText.text = item.title
      val dateText = dateText
        ?: throw UninitializedPropertyAccessException("lateinit property dateText has not been initialized")
      dateText.text = item.date
    }
  }

  /**
   * Fields are filled by ButterKnife in init and set back to null by the binding's unbind.
   */
  class LorraVanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(R.id.item_call_report_title)
    @JvmField
    var titleText: TextView? = null

    @BindView(R.id.item_call_report_date)
    @JvmField
    var dateText: TextView? = null

    init {
      ButterKnife.bind(this, itemView)
    }
  }

  class LorraVanDiffCallback : DiffUtil.ItemCallback<CallReportItem>() {
    override fun areItemsTheSame(oldItem: CallReportItem, newItem: CallReportItem): Boolean {
      // Identity is the id alone, so a report whose title or date changed counts as the same row
      // and is rebound in place instead of being removed and inserted.
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CallReportItem, newItem: CallReportItem): Boolean {
      // Any difference under CallReportItem's equals makes the matched row rebind.
      return oldItem == newItem
    }
  }
}
