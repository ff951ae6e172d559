/*
 * Callback for the open-settings button: it first logs a button interaction through the fragment's
 * view model, taking element text, location and event name from the sheet state's analytics info,
 * then opens the system app-details settings screen.
 */
package app.fenrorel

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import app.account.UiElementType
import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment

import kotlin.Unit

internal class OpenAppSettingsAction(
    private val dalmeRoCardFragment: DalmeRoCardFragment,
    private val cardUiState: TheftCardBottomSheetUIState,
) : () -> Unit {
    override fun invoke() {
        dalmeRoCardFragment.viewModel.logElementInteraction(
            analyticsElementType = UiElementType.BUTTON.type,
            analyticsElementText = cardUiState.bottomSheetAnalyticsInfo.navigationButtonElementText,
            analyticsEventLocation = cardUiState.bottomSheetAnalyticsInfo.navigationBottomSheetName,
            analyticsEventName = cardUiState.bottomSheetAnalyticsInfo.navigationButtonInteraction
        )

        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI limits the settings screen to this app's own entry; request code 1002 is
        // handed to startActivityForResult, so any result comes back to the fragment's
        // onActivityResult.
        intent.data = Uri.fromParts("package", dalmeRoCardFragment.requireActivity().packageName, null)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        dalmeRoCardFragment.startActivityForResult(intent, 1002)
    }

}
