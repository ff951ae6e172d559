/*
 * A layout that shows either a titled switch with a subtitle, or an alert title with alert text in
 * their place. setAlertVisible shows one set of views and hides the other. In alert mode it also
 * makes the whole view important for accessibility, reading out the alert title and alert text,
 * and otherwise makes it not important. setTitle feeds both the alert title and the switch label,
 * so both modes show the same heading.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.widget

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.util.setViewVisible
import butterknife.BindView
import com.att.mobilesecurity.R

class MultilineSwitch protected constructor() : ConstraintLayout(null, null) {

    @BindView(R.id.alert) lateinit var alert: TextView
    @BindView(R.id.alert_group) lateinit var alertGroup: Group
    @BindView(R.id.alert_title_text) lateinit var alertTitle: TextView
    @BindView(R.id.subtitle_text) lateinit var subtitle: TextView
    @BindView(R.id.title_switch) lateinit var titleSwitch: SwitchCompat

    fun setSubtitle(text: CharSequence?) {
        subtitle.text = text
    }

    private fun setAccessibility(isAlertVisible: Boolean) {
        val accessibilityValue = if (isAlertVisible) {
            // The description reads alertTitle and alert as they are at this call, and setTitle
            // does not rebuild it, so the title should be set before setAlertVisible(true).
            this.contentDescription = context.getString(
                R.string.content_description_multi_line_switch_alert,
                alertTitle.text,
                alert.text
            )
            IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        importantForAccessibility = accessibilityValue
    }

    fun setAlertVisible(visible: Boolean) {
        titleSwitch.setViewVisible(!visible, 2)
        alertGroup.setViewVisible(visible, 2)
        subtitle.setViewVisible(!visible, 2)
        setAccessibility(visible)
    }

    fun setChecked(checked: Boolean) {
        titleSwitch.isChecked = checked
    }

    fun setTitle(text: CharSequence?) {
        alertTitle.text = text
        titleSwitch.text = text
        titleSwitch.contentDescription = text
    }
}
