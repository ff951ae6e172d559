/*
 * Holds one row of the how-to-protect list: it binds the row's text view through ButterKnife when
 * constructed and keeps a click callback that receives a string.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.details

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

class HowToProtectViewHolder(view: View, val onItemClickListener: (String) -> Unit) : RecyclerView.ViewHolder(view) {
    init {
        ButterKnife.bind(this, view)
    }

    @BindView(R.id.how_to_protect_text)
    lateinit var howToProtectText: TextView
}
