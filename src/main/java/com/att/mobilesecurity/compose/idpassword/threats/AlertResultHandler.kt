/*
 * Receives results from activities started by the threats screen and turns an OK result into a
 * checkmark snackbar posted on UiEventBus, using either the fixed dismissed text or a message the
 * finished activity supplied.
 */
package com.att.mobilesecurity.compose.idpassword.threats

import android.app.Activity
import androidx.activity.result.ActivityResult
import alerts.UiEventBus
import app.idpassword.threats.IdPasswordThreatsScreenViewModel
import app.ui2.SnackbarComposables
import com.att.mobilesecurity.R

class AlertResultHandler(
    private val viewModel: IdPasswordThreatsScreenViewModel,
    private val activity: IdPasswordThreatsActivity,
) : (ActivityResult) -> Unit {

    override fun invoke(activityResult: ActivityResult) {
        // Cancelled or other result codes, and OK results without data, post nothing.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // The dismissed-status extra wins over a snackbar message, and only its presence
            // matters; the shown text comes from the alert_dismissed string, not from the extra's
            // value.
            activityResult.data?.let { data ->
                if (data.hasExtra("ALERT_DISMISSED_STATUS")) {
                    UiEventBus.send(
                        SnackbarComposables.createSnackbarData(
                            msg = activity.getString(R.string.alert_dismissed),
                            icon = R.drawable.ic_checkmark,
                        ),
                    )
                } else if (data.hasExtra("SNACKBAR_MESSAGE")) {
                    // A null or empty message posts nothing, so an activity can set the extra
                    // without producing an empty snackbar.
                    data.getStringExtra("SNACKBAR_MESSAGE").orEmpty()
                        .takeIf { it.isNotEmpty() }?.let {
                            UiEventBus.send(
                                SnackbarComposables.createSnackbarData(
                                    msg = it,
                                    icon = R.drawable.ic_checkmark,
                                ),
                            )
                        }
                }
            }
        }
    }
}
