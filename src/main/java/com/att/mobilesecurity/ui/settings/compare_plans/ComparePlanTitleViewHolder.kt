/*
 * Binds the header row of the plan comparison list from a PlanItem.Title. It writes the advanced
 * plan price, shows the standard or advanced column cell, and marks at most one column as
 * enrolled. It then joins the header texts into one spoken description for the whole row. The
 * enrolled labels are set before the description is built, since the description reads their
 * current text.
 */
package com.att.mobilesecurity.ui.settings.compare_plans

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.di2.CallsUtils
import butterknife.BindView
import com.att.mobilesecurity.R
import plan.compare.ComparePlanViewHolder
import plan.compare.PlanItem
import app.util.setViewVisible

class ComparePlanTitleViewHolder(view: View) : ComparePlanViewHolder(view) {

    @BindView(R.id.compare_plan_advanced_segment_enrolled)
    lateinit var comparePlanTitleAdvancedEnrolledTextView: TextView

    @BindView(R.id.compare_plan_advanced_segment_item)
    lateinit var comparePlanTitleAdvancedImageView: ImageView

    @BindView(R.id.compare_plan_advanced_segment_text)
    lateinit var comparePlanTitleAdvancedTextView: TextView

    @BindView(R.id.compare_plan_standard_segment_enrolled)
    lateinit var comparePlanTitleStandardEnrolledTextView: TextView

    @BindView(R.id.compare_plan_standard_segment_item)
    lateinit var comparePlanTitleStandardImageView: ImageView

    @BindView(R.id.compare_plan_standard_segment_text)
    lateinit var comparePlanTitleStandardTextView: TextView

    override fun bind(planItem: PlanItem) {
        if (planItem !is PlanItem.Title) return

        // PLAN_PRICE is first formatted into the subscription rate string, and that result into
        // the advanced price string, giving the visible price label.
        comparePlanTitleAdvancedTextView.text = itemView.context.getString(
            R.string.settings_toolbar_title_compare_plans_advanced_price,
            itemView.context.getString(
                R.string.settings_subscription_rate,
                PLAN_PRICE
            )
        )

        CallsUtils.setVisible(comparePlanTitleStandardImageView, planItem.isStandard())
        CallsUtils.setVisible(comparePlanTitleAdvancedImageView, planItem.isStandard().not())

        // There are three cases. Enrolled on standard shows only the standard label, enrolled on
        // advanced shows only the advanced label, and not enrolled hides both. Hidden labels also
        // get empty text so the description below leaves them out.
        if (planItem.isStandard() && planItem.isEnrolled) {
            comparePlanTitleStandardEnrolledTextView.setViewVisible(true)
            comparePlanTitleStandardEnrolledTextView.text =
                itemView.context.getString(R.string.settings_toolbar_title_compare_plans_enrolled)

            comparePlanTitleAdvancedEnrolledTextView.setViewVisible(false)
            comparePlanTitleAdvancedEnrolledTextView.text = ""
        } else if (planItem.isStandard().not() && planItem.isEnrolled) {
            comparePlanTitleStandardEnrolledTextView.setViewVisible(false)
            comparePlanTitleStandardEnrolledTextView.text = ""

            comparePlanTitleAdvancedEnrolledTextView.setViewVisible(true)
            comparePlanTitleAdvancedEnrolledTextView.text =
                itemView.context.getString(R.string.settings_toolbar_title_compare_plans_enrolled)
        } else {
            comparePlanTitleStandardEnrolledTextView.setViewVisible(false)
            comparePlanTitleStandardEnrolledTextView.text = ""

            comparePlanTitleAdvancedEnrolledTextView.setViewVisible(false)
            comparePlanTitleAdvancedEnrolledTextView.text = ""
        }

        // The spoken price uses the per-month rate string instead of the short visible one, so the
        // description does not read back the advanced price label as shown.
        val advancedPriceDescription = itemView.context.getString(
            R.string.settings_toolbar_title_compare_plans_advanced_price,
            itemView.context.getString(
                R.string.content_description_subscription_rate_per_month,
                PLAN_PRICE
            )
        )

        // Blank entries are dropped and the rest joined with newlines. For a standard, enrolled
        // item this yields the standard title text, the enrolled label and the spoken advanced
        // price, in that order.
        itemView.contentDescription = listOf(
            comparePlanTitleStandardTextView.text,
            comparePlanTitleStandardEnrolledTextView.text,
            advancedPriceDescription,
            comparePlanTitleAdvancedEnrolledTextView.text
        )
            .filter { !it.isBlank() }
            .joinToString("\n")
    }

    companion object {
        private const val PLAN_PRICE = "3.99"
    }
}
