/*
 * Holds the ThreatAlertView for one alert row, bound by ButterKnife when the holder is built,
 * along with the caller's details and dismiss callbacks for a BreachReport.
 */
package com.att.mobilesecurity.ui.my_identity.priteno

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.ui.custom_view.ThreatAlertView
import app.eltabex.BreachReport
import com.att.mobilesecurity.R

class PriteNoAlertViewHolder(
    view: View,
    val onDetailsClick: (BreachReport) -> Unit,
    val onDismissClick: (BreachReport) -> Unit
) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.alert_view)
    lateinit var alertView: ThreatAlertView

    init {
        // Binding in init makes alertView ready as soon as the holder exists.
        ButterKnife.bind(this, view)
    }
}
