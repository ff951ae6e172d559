/*
 * Forwards a view click to the presenter: action 0 means the primary button, and any other value
 * means the secondary one.
 */
package app.permission

import android.view.View
import com.att.mobilesecurity.ui.my_device.theft_alerts.theft_test_email.TheftTestEmailActivity

class TheftTestClickListener(private val activity: TheftTestEmailActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(action) {
            0    -> activity.presenter.onPrimaryButtonClicked()
            else -> activity.presenter.onSecondaryButtonClicked()
        }
    }
}
