/*
 * Holds the feature-name text view for one row of a plan's feature list; ButterKnife binds it when
 * the holder is created.
 */
package com.att.mobilesecurity.ui.onboarding.selectplan

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

internal class PlanFeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.select_plan_feature_name)
    lateinit var planFeatureTextView: TextView

    init {
        ButterKnife.bind(this, view)
    }

}
