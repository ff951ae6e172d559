/*
 * Provides a setting row view that inflates its own layout, binds a title, subtitle and switch,
 * and applies styled attributes through GardeRaSectionStyler. It remembers the last non-null user
 * callback so that programmatic toggling can detach the listener and then restore it. Its only
 * constructor takes a non-null AttributeSet.
 */
package com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import app.resources4.ResourceIds
import app.util.withStyledAttributes
import gardera.GardeRaSectionStyler
import gardera.GardeRaToggleListener

class GardeRaNotificationsSettingSection
constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    // Holds the most recent non-null callback; passing null to setOnUserSwitchChangeListener never
    // clears it, which lets setToggleCheckedQuietly reattach it.
    @JvmField
    var userSwitchChangeCallback: ((enabled: Boolean) -> Unit)? = null

    @Suppress("UNUSED")
    @BindView(R.id.setting_title) lateinit var title: TextView

    @Suppress("UNUSED")
    @BindView(R.id.setting_subtitle) lateinit var subtitle: TextView

    @Suppress("UNUSED")
    @BindView(R.id.setting_toggle) lateinit var toggle: SwitchCompat

    init {
        View.inflate(context, R.layout.layout_wifi_alert_notifications_setting_item, this)
        ButterKnife.bind(this,
                this)
        attrs.withStyledAttributes(context, ResourceIds.WIFI_ALERT_NOTIFICATIONS_SETTING_SECTION,
                GardeRaSectionStyler(this))
    }

    // Sets the toggle without notifying the user switch listener.
    fun setToggleCheckedQuietly(isChecked: Boolean) {
        // Null detaches the switch listener but keeps the stored callback, so the change on the
        // next line reaches no callback before the stored one is reinstalled.
        setOnUserSwitchChangeListener(null)
        toggle.isChecked = isChecked
        setOnUserSwitchChangeListener(userSwitchChangeCallback)
    }

    fun setOnUserSwitchChangeListener(callback: ((enabled: Boolean) -> Unit)?) {
        if (callback != null) {
            userSwitchChangeCallback = callback
        }
        // A new GardeRaToggleListener is installed on every call, wrapping whatever was passed,
        // null included.
        toggle.setOnCheckedChangeListener(GardeRaToggleListener(callback))
    }

    companion object {
        const val ZERO_VALUE_OFFSET = 0
    }

}
