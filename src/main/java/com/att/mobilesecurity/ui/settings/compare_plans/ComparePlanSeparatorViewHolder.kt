/*
 * Binds a section separator row of the plan comparison list: it shows the standard or the advanced
 * column cell depending on isStandard() and sets the separator title.
 */
package com.att.mobilesecurity.ui.settings.compare_plans

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.di2.CallsUtils
import butterknife.BindView
import plan.compare.ComparePlanViewHolder
import plan.compare.PlanItem
import com.att.mobilesecurity.R

class ComparePlanSeparatorViewHolder(view: View) : ComparePlanViewHolder(view) {

    @BindView(R.id.compare_plan_advanced_segment)
    lateinit var comparePlanSeparatorAdvancedImageView: ImageView

    @BindView(R.id.compare_plan_standard_segment)
    lateinit var comparePlanSeparatorStandardImageView: ImageView

    @BindView(R.id.compare_plan_separator_title)
    lateinit var comparePlanSeparatorTitle: TextView

    override fun bind(planItem: PlanItem) {
        // Any item that is not a Separator returns here, so a reused holder keeps its previous
        // content.
        if (planItem !is PlanItem.Separator) return

        CallsUtils.setVisible(comparePlanSeparatorStandardImageView, planItem.isStandard())
        CallsUtils.setVisible(comparePlanSeparatorAdvancedImageView, planItem.isStandard().not())
        comparePlanSeparatorTitle.setText(planItem.title)
    }
}
