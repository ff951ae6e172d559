/*
 * Row holder for the upgrade-features list. It binds featureText from the row view with
 * ButterKnife as soon as the holder is constructed.
 */
package com.att.mobilesecurity.ui.calls.upgrade_to_advanced

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

class CallUpgradeFeaturesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.call_feature_text)
    lateinit var featureText: TextView

    init {
        ButterKnife.bind(this, view)
    }
}
