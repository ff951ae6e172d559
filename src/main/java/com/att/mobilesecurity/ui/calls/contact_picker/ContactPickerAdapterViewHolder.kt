/*
 * Holds the views of one contact picker row: title, subtitle, picture, a round border view and a
 * selection checkbox.
 */
package com.att.mobilesecurity.ui.calls.contact_picker

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.ui.dashboard.segment.ui.CircleWithBorderView
import com.att.mobilesecurity.R

class ContactPickerAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.item_contact_picker_title)
    lateinit var contactTitle: TextView

    @BindView(R.id.item_contact_picker_subtitle)
    lateinit var contactSubTitle: TextView

    @BindView(R.id.item_contact_picker_picture)
    lateinit var contactImage: ImageView

    @BindView(R.id.layout_contact_picker_round)
    lateinit var contactImageRound: CircleWithBorderView

    @BindView(R.id.layout_contact_picker_check_box)
    lateinit var selectContactCheckBox: CheckBox

    init {
        ButterKnife.bind(this, itemView)
        // Setting progress equal to max puts the round view at its full value; this is done once
        // per holder, not on each bind.
        contactImageRound.max = 1
        contactImageRound.progress = 1
    }
}
