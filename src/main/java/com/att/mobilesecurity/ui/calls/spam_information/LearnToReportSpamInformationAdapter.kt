/*
 * Adapter for one list of spam-reporting steps. Its public items list is filled by the activity,
 * which then calls notifyDataSetChanged. Each row shows the step number and description, and gets
 * an accessibility text built from a localized step label, the number and the description. Item
 * ids come from step numbers, so rows keep their identity across refreshes.
 */
package com.att.mobilesecurity.ui.calls.spam_information

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import app.calendar.ViewUtils
import spam.reporting.ReportSpamStep

class LearnToReportSpamInformationAdapter :
    RecyclerView.Adapter<LearnToReportSpamInformationAdapter.LearnToReportSpamInformationCardViewHolder>() {

    /**
     * Public and mutable; any caller that changes it must notify the adapter afterwards.
     */
    val items = ArrayList<ReportSpamStep>()

    init {
        // Stable ids rely on getItemId, which uses stepNumber, so step numbers within one list
        // need to be distinct.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(
        viewHolder: LearnToReportSpamInformationCardViewHolder,
        position: Int
    ) {
        // An out-of-range position gives null, and the row is then left as it is.
        val step = items.getOrNull(position)
        if (step != null) {
            viewHolder.stepTextView.text = "${step.stepNumber}"
            val description = step.description
            viewHolder.descriptionTextView.text = description

            // For step 2, the text is the step label, then "2", then the description, joined by
            // single spaces. itemCount is passed along with the holder.
            ViewUtils.setAccessibilityText(
                viewHolder, itemCount,
                listOf(
                    viewHolder.itemView.context.getString(R.string.content_description_step),
                    viewHolder.stepTextView.text,
                    description
                )
                    .joinToString(separator = " ")
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LearnToReportSpamInformationCardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_learn_to_report_spam_information, parent, false)
        return LearnToReportSpamInformationCardViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * Step number 3 gives id 3L. A position with no item falls back to the default id.
     */
    override fun getItemId(position: Int): Long {
        return items.getOrNull(position)?.stepNumber
            ?.toLong() ?: super.getItemId(position)
    }

    /**
     * Declared inner, so each holder keeps a reference to its adapter. Its views are bound as soon
     * as it is constructed.
     */
    inner class LearnToReportSpamInformationCardViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        @BindView(R.id.item_report_spam_info_step)
        lateinit var stepTextView: TextView

        @BindView(R.id.item_report_spam_info_description)
        lateinit var descriptionTextView: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
