/*
 * Wraps a call log list row whose only bound view is callLogEmptyText. ButterKnife binds it in
 * init, so the field is ready once the constructor returns.
 */
package com.att.mobilesecurity.ui.calls.network_call_protection

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife

/**
 * ViewHolder for the empty call log text.
 */
class CallLogEmptyAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView
    lateinit var callLogEmptyText: TextView

    init {
        ButterKnife.bind(this, view)
    }
}
