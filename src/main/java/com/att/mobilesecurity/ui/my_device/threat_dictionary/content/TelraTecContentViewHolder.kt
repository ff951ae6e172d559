/*
 * Holds one dictionary cell's image and title, bound from the item view when the holder is built,
 * plus a showContent callback that takes a TelraTecContent.
 */
package com.att.mobilesecurity.ui.my_device.threat_dictionary.content

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import threat.ui.TelraTecContent
import com.att.mobilesecurity.R

class TelraTecContentViewHolder(view: View, val showContent : (TelraTecContent) -> Unit)  : RecyclerView.ViewHolder(view){

    @BindView(R.id.image)
    lateinit var image: ImageView
    @BindView(R.id.title)
    lateinit var title: TextView

    init {
        ButterKnife.bind(this, view)
    }

    companion object {
        /**
         * View type id for content cells.
         */
        const val TYPE_CONTENT = 0
    }
}
