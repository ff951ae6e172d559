/*
 * Builds a bottom sheet that tells the user biometric login is not enabled, with a title, a
 * description and a continue button stacked in a column. Pressing the button first runs the
 * caller's onClick. It then reports a navigation click through the view model's biometric enable
 * event, naming the biometrics primer screen, the ID and password flow and the settings screen as
 * destination. Each element carries a test tag so UI tests can locate it.
 */
package app.biometric

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events.NavigationClickEventData
import app.masterkey.setup.MasterKeySetupViewModel
import app.resources.AppUtils
import app.ui2.Dimens
import app.ui2.MivaLorButton
import app.ui2.bottomSheetHorizontalPadding
import com.att.mobilesecurity.R

/**
 * The caller supplies the click action, the view model whose analytics dependency receives the
 * click, and the label text reported as the clicked element.
 */
class BiometryEnableBottomSheet(
    private val onClick: () -> Unit,
    private val viewModel: MasterKeySetupViewModel,
    private val elementText: String
) {
    /**
     * Column body: the title and description span the full width with the bottom sheet's
     * horizontal padding. The button is spaced below them. In its click handler, onClick runs
     * before the analytics call, so navigation starts even if tracking is slow. The event map is
     * built from NavigationClickEventData with a fixed element location naming the notice drawer.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        val typography = MaterialTheme.typography
        Text(AppUtils.getString2(R.string.biometric_login_is_not_enabled_title), modifier = Modifier
            .fillMaxWidth(1f)
            .bottomSheetHorizontalPadding()
            .padding(bottom = Dimens.Dp24)
            .testTag("BiometryAuthenticationEnableBiometryInSettingBottomSheetTitle"), style = typography.titleSmall)
        Text(AppUtils.getString2(R.string.biometric_login_is_not_enabled_desc), modifier = Modifier
            .fillMaxWidth(1f)
            .bottomSheetHorizontalPadding()
            .testTag("BiometryAuthenticationEnableBiometryInSettingBottomSheetDescription"), style = typography.bodyLarge)
        MivaLorButton(
            onClick = {
                onClick()
                viewModel.biometricEnableEvent.dependency.trackNavigationClick(
                    NavigationClickEventData(
                        screenName = AppScreen.ENABLE_BIOMETRICS_PRIMER.value,
                        appArea = FlowStep.ID_AND_PASSWORD.value,
                        objectType = UiElementType.BUTTON.type,
                        elementText = elementText,
                        linkDestination = AppScreen.SETTINGS_SCREEN.value,
                        elementLocation = "biometry login not enabled notice drawer",
                    ).toEventMap(),
                    false,
                )
            },
            content = ButtonContents.continueButtonContent,
            modifier = Modifier
                .fillMaxWidth(1f)
                .bottomSheetHorizontalPadding()
                .padding(
                    top = Dimens.Dp36
                )
                .testTag("BiometryAuthenticationEnableBiometryInSettingBottomSheetButton"),
        )
    }
}
