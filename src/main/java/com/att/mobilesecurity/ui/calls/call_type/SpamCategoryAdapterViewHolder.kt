/*
 * Holds the views for one category row, a radio button and a title, and keeps an onClick callback
 * that takes a CallCategoryItem for the row's owner to invoke.
 */
package com.att.mobilesecurity.ui.calls.call_type

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.calls.spamreport.CallCategoryItem
import com.att.mobilesecurity.R

class SpamCategoryAdapterViewHolder(
    view: View,
    val onClick: (CallCategoryItem) -> Unit
) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.item_call_type_picker_selector)
    lateinit var callTypeSelector: AppCompatRadioButton

    @BindView(R.id.item_call_type_picker_title)
    lateinit var callTypeTitle: TextView

    init {
        // Binds the fields against the row view rather than an activity.
        ButterKnife.bind(this, view)
    }
}
