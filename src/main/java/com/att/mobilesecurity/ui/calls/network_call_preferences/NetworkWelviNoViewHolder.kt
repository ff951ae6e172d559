/*
 * Holds one row of a network call preference list. The constructor binds the row's
 * PreferenceValueView through ButterKnife and keeps the click callback and the subscription
 * container passed in by its creator.
 */
package com.att.mobilesecurity.ui.calls.network_call_preferences

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import subscriptions.b_2
import butterknife.BindView
import butterknife.ButterKnife
import app.calls.prefs.CallerPreference
import com.att.mobilesecurity.ui.custom_view.PreferenceValueView
import com.att.mobilesecurity.R

/**
 * ViewHolder for a network call preference value.
 */
class NetworkWelviNoViewHolder(
    view: View,
    val onClick: (CallerPreference) -> Unit,
    val compositeSubscription: b_2
) : RecyclerView.ViewHolder(view) {

    /**
     * Set by ButterKnife.bind in init, so the field can be read as soon as the constructor
     * returns.
     */
    @BindView(R.id.network_call_preference_value_view)
    lateinit var preferenceValueView: PreferenceValueView

    init {
        ButterKnife.bind(this, view)
    }
}
