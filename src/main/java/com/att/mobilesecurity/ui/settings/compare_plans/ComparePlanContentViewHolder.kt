/*
 * Fills one feature row of the plan comparison list from a PlanItem.Content. It shows either the
 * standard or the advanced column cell, puts a green check in each column whose plan includes the
 * feature, sets the title and its click callback, and builds a spoken description for the row.
 * bind accepts any PlanItem but returns at once for other subtypes, leaving the views as they
 * were.
 */
package com.att.mobilesecurity.ui.settings.compare_plans

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.di2.CallsUtils
import butterknife.BindView
import com.att.mobilesecurity.R
import plan.compare.ComparePlanViewHolder
import plan.compare.PlanItem

/**
 * onContentItemClick receives the bound item when its title is tapped; the holder keeps no other
 * state between binds.
 */
class ComparePlanContentViewHolder(view: View, private val onContentItemClick: (PlanItem) -> Unit) :
    ComparePlanViewHolder(view) {

    @BindView(R.id.compare_plan_content_title)
    lateinit var comparePlanContentTitle: TextView

    @BindView(R.id.compare_plan_advanced_segment_content_item)
    lateinit var comparePlanItemAdvancedImageView: ImageView

    @BindView(R.id.compare_plan_standard_segment_content_item)
    lateinit var comparePlanItemStandardImageView: ImageView

    override fun bind(planItem: PlanItem) {
        if (planItem !is PlanItem.Content) return

        // isStandard() goes to one cell and its negation to the other, so exactly one of the two
        // column cells is asked to show.
        CallsUtils.setVisible(comparePlanItemStandardImageView, planItem.isStandard())
        CallsUtils.setVisible(comparePlanItemAdvancedImageView, planItem.isStandard().not())

        if (planItem.isStandardIncluded) {
            comparePlanItemStandardImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_check_green
                )
            )
        } else {
            // Clearing the drawable matters because holders are reused: a row that once showed a
            // check would otherwise keep it.
            comparePlanItemStandardImageView.setImageDrawable(null)
        }

        if (planItem.isAdvancedIncluded) {
            comparePlanItemAdvancedImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_check_green
                )
            )
        } else {
            comparePlanItemAdvancedImageView.setImageDrawable(null)
        }

        val titleTextId = planItem.title
        comparePlanContentTitle.text = titleTextId
        comparePlanContentTitle.setOnClickListener { onContentItemClick(planItem) }
        // The description depends only on isStandardIncluded. A feature with isStandardIncluded
        // true gets the basic text. Any other feature gets the premium text, even one with
        // isAdvancedIncluded false. Each text has the title filled in.
        itemView.contentDescription = if (planItem.isStandardIncluded) {
            itemView.context.getString(
                R.string.settings_compare_plan_basic_feature_content_description,
                titleTextId
            )
        } else {
            itemView.context.getString(
                R.string.settings_compare_plan_premium_feature_content_description,
                titleTextId
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
