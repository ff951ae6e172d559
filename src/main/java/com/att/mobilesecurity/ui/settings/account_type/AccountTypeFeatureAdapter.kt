/*
 * Shows a list of strings in a RecyclerView, one TextView row per string. Rows are bound by
 * position from the public items list, and each view holder finds its TextView through ButterKnife
 * when it is created.
 */
package com.att.mobilesecurity.ui.settings.account_type

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.att.mobilesecurity.R

class AccountTypeFeatureAdapter : RecyclerView.Adapter<AccountTypeFeatureAdapter.AdvancedFeatureViewHolder>() {

    /**
     * Backing list read by position; this class never notifies the RecyclerView when it changes.
     */
    val items: ArrayList<String> = ArrayList()

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvancedFeatureViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView adds the row itself.
        val view = inflater.inflate(R.layout.item_advanced_feature, parent, false)
        return AdvancedFeatureViewHolder(view)
    }

    override fun onBindViewHolder(holder: AdvancedFeatureViewHolder, position: Int) {
        val item = items[position]
        holder.featureText.text = item
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class AdvancedFeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.advanced_feature_text)
        lateinit var featureText: TextView

        init {
            // Must run before featureText is read, or the lateinit field throws.
            ButterKnife.bind(this, view)
        }
    }
}
