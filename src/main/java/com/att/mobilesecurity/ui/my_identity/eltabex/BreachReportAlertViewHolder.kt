/*
 * Row holder for one breach alert: ButterKnife binds the ThreatAlertView when the holder is
 * constructed, and the two callbacks take the row's BreachItem.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.breach.BreachItem
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.ui.custom_view.ThreatAlertView
import com.att.mobilesecurity.R

class BreachReportAlertViewHolder(view: View,
                                  val onDetailsClick: (breachItem : BreachItem) -> Unit,
                                  val onDismissClick: (breachItem : BreachItem) -> Unit) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.breach_report_alert_view)
    lateinit var breachReportAlertView: ThreatAlertView

    init {
        // Binding runs in init, so the view field is ready as soon as construction ends.
        ButterKnife.bind(this, view)
    }
}
