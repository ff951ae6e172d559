/*
 * Function object that sends a UI interaction to the activity's presenter, always tagged with the
 * passcode-not-set alert details screen value.
 */
package com.att.mobilesecurity.ui.devicescan

import app.account.AppScreen

class InteractionLogger(private val activity: DeviceCautionDetailsActivity) : (String, String, String, String?) -> Unit {
    override fun invoke(objectType: String, elementText: String, interaction: String, screenName: String?) {
        activity.presenter.trackScreenEvent(AppScreen.PASSCODE_NOT_SET_ALERT_DETAILS.value, screenName, objectType, elementText, interaction)
    }
}
