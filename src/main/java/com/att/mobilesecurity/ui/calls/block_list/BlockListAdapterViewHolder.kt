/*
 * Holds the title, subtitle and info text views of one block-list row, bound when the holder is
 * constructed.
 */
package com.att.mobilesecurity.ui.calls.block_list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

class BlockListAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.item_block_list_sub_title)
    lateinit var blockListSubTitle: TextView

    @BindView(R.id.item_block_list_info)
    lateinit var blockListTimestamp: TextView

    @BindView(R.id.item_block_list_title)
    lateinit var blockListTitle: TextView

    init {
        // Binding in init makes the three fields ready as soon as the constructor returns.
        ButterKnife.bind(this, view)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

}
