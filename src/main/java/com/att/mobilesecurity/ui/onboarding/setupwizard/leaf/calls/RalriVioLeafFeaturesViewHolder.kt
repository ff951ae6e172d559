/*
 * Binds the feature text view of one row in the features list from its row view, using
 * ButterKnife, as soon as the holder is constructed.
 */
package com.att.mobilesecurity.ui.onboarding.setupwizard.leaf.calls

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

/**
 * Holds reference to each child within [RalriVioLeaf]
 */
class RalriVioLeafFeaturesViewHolder(
        view: View
) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.feature_text) lateinit var featureText: TextView

    init {
        ButterKnife.bind(this, view)
    }

}
