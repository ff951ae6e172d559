/*
 * Handles the open-settings choice on the password account detail screen. It first records an
 * OPEN_SETTINGS click, then hides the dialog by setting showDialog to false. Finally it has the
 * autofill settings helper start enabling the service through the given launcher and activity.
 */
package app.passwords

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import launcher.ResultLauncher
import app.navigation.Screen
import analytics.views.AnalyticsEvent

internal class OpenSettingsAction(private val viewModel: PasswordAccountViewModel, private val launcher: ResultLauncher<Intent, ActivityResult>, private val activity: ComponentActivity, private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        viewModel.trackActionClick(Screen.PasswordAccountDetailScreen, AnalyticsEvent.OPEN_SETTINGS, null)
        showDialog.value = false
        viewModel.autoFillSettingsHelper.enableAutofillService(launcher, activity)
    }
}
