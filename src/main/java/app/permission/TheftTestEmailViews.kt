/*
 * Holds one activity under two types, as the screen's view and as its activity wrapper, so both
 * can be passed together.
 */
package app.permission

import com.att.mobilesecurity.ui.my_device.theft_alerts.theft_test_email.TheftTestEmailActivity
import wrapper.WrapperProvider

class TheftTestEmailViews(view: TheftTestEmailActivity, activityWrapper: TheftTestEmailActivity) {
    val view: TheftTestEmailView = view
    val activityWrapper: WrapperProvider.ActivityWrapper = activityWrapper
}
