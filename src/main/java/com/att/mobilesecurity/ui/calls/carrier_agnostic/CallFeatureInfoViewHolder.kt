/*
 * Holds one feature row of a RecyclerView and fills its title and icon from a CallFeatureItem.
 */
package com.att.mobilesecurity.ui.calls.carrier_agnostic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import carrieragnostic.CallFeatureItem
import com.att.mobilesecurity.R

open class CallFeatureInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.image)
    lateinit var image: ImageView

    @BindView(R.id.title)
    lateinit var title: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    open fun bindInfo(info: CallFeatureItem?) {
        // A null item leaves the views as they were, so a recycled holder keeps the previous row's
        // title and icon.
        if (info == null) {
            return
        }
        title.setText(info.title)
        image.setImageResource(info.icon)
    }
}
