/*
 * Holds the views of one list row. When the holder is constructed, ButterKnife binds the name,
 * icon and switch fields from the row layout, and the switch callback passed in is kept.
 */
package com.att.mobilesecurity.ui.dalmero

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import app.fenrorel.DalmeRoItemModel

class DalmeRoListViewHolder(
    private val switchClickListener: (DalmeRoItemModel, Boolean) -> Unit,
    view: View
) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.theft_alert_item_name)
    lateinit var dalmeRoItemName: TextView

    @BindView(R.id.theft_alert_item_icon)
    lateinit var dalmeRoItemIcon: AppCompatImageView

    @BindView(R.id.theft_alert_item_app_switch)
    lateinit var dalmeRoItemAppSwitch: SwitchCompat

    companion object {
        /**
         * A fixed integer row type, since RecyclerView identifies view types by int.
         */
        const val VIEW_TYPE = 0
    }

    init {
        // Binding must run before any lateinit field is read; an earlier read throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, view)
    }
}
