/*
 * Holds one breach report row: it binds its date, title and description text views with
 * ButterKnife when it is built, and keeps a callback that takes a BreachReport.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.history

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.eltabex.BreachReport
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

class EltaBexViewHolder(itemView: View,val  onItemClick: (breachReport: BreachReport) -> Unit) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.breach_report_date)
    lateinit var date: TextView

    @BindView(R.id.breach_report_title)
    lateinit var title: TextView

    @BindView(R.id.breach_report_description)
    lateinit var description: TextView

    init {
        ButterKnife.bind(this, itemView)
    }
}
