/*
 * Renders the autofill vault screen in Compose and picks what to show from the state it is given.
 * AutoFillScreen reads masterKeySetupState and the unlock flags, then shows one of three views: a
 * setup-done confirmation, a master-key unlock prompt, or a bare logo while biometric unlock is
 * requested. All data comes from AutoFillVaultUiState, and every user action goes back out through
 * a callback parameter. The caller must recompose with new state to move between views, because
 * the composables hold no state beyond a coroutine scope. Each full screen reports a screen view
 * once when it enters composition.
 */
package autofill3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.att.mobilesecurity.R
import kotlinx.coroutines.launch
import app.ui2.AppBarWithOptionalSpacer
import ui.cards.Button
import app.ui2.Dimens
import app.ui2.LocalExtendedColors
import app.ui2.Sentiment
import ui.cards.TextField

/**
 * Stateless entry point. The caller owns uiState and decides what happens after each callback,
 * including which branch is composed next.
 */
@Composable
fun AutoFillScreen(
    uiState: AutoFillVaultUiState,
    onLoginMasterKeyChanged: (String) -> Unit,
    onLoginMasterKeyVisibilityChanged: (Boolean) -> Unit,
    openVaultWithMasterKey: () -> Unit,
    openVaultWithBioMetric: () -> Unit,
    onClose: () -> Unit,
    onOpenMivaLor: () -> Unit,
    onAutoFillPasswordAccountScreen: () -> Unit,
    modifier: Modifier = Modifier,
    sendScreenViewEvent: (Boolean) -> Unit = {},
) {
    AppBarWithOptionalSpacer(
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
        ) {
            // Any setup state other than DONE or NOT_DONE lands in the empty branch, which leaves
            // only the app bar and an empty column.
            when (uiState.masterKeySetupState) {
                MasterKeySetupState.DONE -> {
                    ShowMasterKeySetupDone(
                        onClose = onClose,
                        onOpenMivaLor = onOpenMivaLor,
                        sendScreenViewEvent = sendScreenViewEvent,
                    )
                }

                MasterKeySetupState.NOT_DONE -> {
                    // The unlocked check comes before the biometric check. If both flags are true,
                    // only the navigation callback is used and nothing is drawn in the column.
                    if (uiState.isVaultUnlocked) {
                        onAutoFillPasswordAccountScreen()
                    } else if (uiState.areBiometricsRegistered) {
                        // On the biometric path, the centered logo is the only visible content
                        // while the biometric request is started.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = Dimens.Dp23Alt),
                        ) {
                            Image(
                                painter = painterResource(R.drawable.mivalor_logo_blue),
                                contentDescription = stringResource(R.string.splash_screen_active_armor_logo_content_description),
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .testTag("AutoFillVaultScreenLogoImage"),
                            )
                            openVaultWithBioMetric()
                        }
                    } else {
                        // This is reached only when the vault is locked and no biometrics are
                        // registered, so the user must type the master key.
                        UnlockVaultUsingMasterKey(
                            uiState = uiState,
                            onLoginMasterKeyChanged = onLoginMasterKeyChanged,
                            onLoginMasterKeyVisibilityChanged = onLoginMasterKeyVisibilityChanged,
                            openVaultWithMasterKey = openVaultWithMasterKey,
                            sendScreenViewEvent = sendScreenViewEvent,
                        )
                    }
                }

                else -> { /*no-op*/ }
            }
        }
    }
}

@Composable
fun ShowMasterKeySetupDone(
    onClose: () -> Unit,
    onOpenMivaLor: () -> Unit,
    modifier: Modifier = Modifier,
    sendScreenViewEvent: (Boolean) -> Unit,
) {
    // Because the key is Unit, the event fires once each time this screen enters composition and
    // not on later recompositions. The value false marks this as the setup-done view.
    LaunchedEffect(Unit) { sendScreenViewEvent(false) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.Dp23Alt),
    ) {
        Spacer(Modifier.height(Dimens.Dp24))
        Image(
            painter = painterResource(R.drawable.mivalor_logo_blue),
            contentDescription = stringResource(R.string.splash_screen_active_armor_logo_content_description),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .testTag("AutoFillVaultScreenLogoImage"),
        )
        Spacer(Modifier.height(Dimens.Dp60))
        Text(
            text = stringResource(R.string.auto_fill_master_set_up_msg),
            modifier = Modifier.testTag("AutoFillVaultScreenTitle"),
            color = LocalExtendedColors.current.onBackgroundVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The weighted spacer takes all leftover height, which pins the two buttons to the bottom
        // of the column.
        Spacer(Modifier.weight(1f))
        // This close action uses NEUTRAL sentiment. The open button below keeps the Button
        // default.
        Button(
            onClick = onClose,
            modifier =
            Modifier.fillMaxWidth().testTag("AutoFillVaultScreenSecondaryButton"),
            sentiment = Sentiment.NEUTRAL,
            mivaLorButtons = MivaLorButtons.closeButtonContent,
        )
        Spacer(Modifier.height(Dimens.Dp12))
        Button(
            onClick = onOpenMivaLor,
            modifier =
            Modifier
                .fillMaxWidth()
                .testTag("AutoFillVaultScreenPrimaryButton"),
            isEnabled = true,
            mivaLorButtons = MivaLorButtons.openMivaLorButtonContent,
        )
        Spacer(Modifier.height(Dimens.Dp35))
    }
}

@Composable
fun UnlockVaultUsingMasterKey(
    uiState: AutoFillVaultUiState,
    onLoginMasterKeyChanged: (String) -> Unit,
    onLoginMasterKeyVisibilityChanged: (Boolean) -> Unit,
    openVaultWithMasterKey: () -> Unit,
    modifier: Modifier = Modifier,
    sendScreenViewEvent: (Boolean) -> Unit,
) {
    // This follows the same once-per-entry rule as the done screen, but reports true for the
    // master-key prompt.
    LaunchedEffect(Unit) { sendScreenViewEvent(true) }

    // The scope is tied to this composable, so coroutines started on it are cancelled when the
    // prompt leaves composition.
    val scope = rememberCoroutineScope()

    Column(
        modifier =
        modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.Dp23Alt),
    ) {
        // The test tag is built once and attached to the title text below.
        val headerModifier = Modifier.testTag("AutoFillVaultScreenTitle")

        Spacer(Modifier.height(Dimens.Dp24))

        Image(
            painter = painterResource(R.drawable.mivalor_logo_blue),
            contentDescription = stringResource(R.string.splash_screen_active_armor_logo_content_description),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .testTag("AutoFillVaultScreenLogoImage"),
        )

        Spacer(Modifier.height(Dimens.Dp60))

        Text(
            text = stringResource(R.string.auto_fill_sign_master_title),
            modifier = headerModifier,
            style = MaterialTheme.typography.headlineLarge,
        )

        Spacer(Modifier.height(Dimens.Dp24))

        Text(
            text = stringResource(id = R.string.auto_fill_sign_master_desc),
            color = LocalExtendedColors.current.onBackgroundVariant,
            style = MaterialTheme.typography.headlineMedium,
        )

        Spacer(Modifier.height(Dimens.Dp24))

        val masterKeyLabel = stringResource(id = R.string.master_key)
        // The shown text comes from uiState.masterKey, so a typed character appears only after the
        // caller updates the state through onLoginMasterKeyChanged. The error text and the
        // visibility flag are also read from uiState.
        TextField(
            modifier = Modifier,
            text = uiState.masterKey,
            enabled = true,
            isPassword = uiState.isMasterKeyVisible,
            onValueChange = { newMasterKey ->
                scope.launch { onLoginMasterKeyChanged(newMasterKey) }
            },
            onVisibilityChange = onLoginMasterKeyVisibilityChanged,
            label = masterKeyLabel,
            testTag = "AutoFillVaultScreenMasterKey",
            error = uiState.masterKeyError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next,
            ),
        )

        // As on the done screen, this spacer pushes the unlock button to the bottom of the column.
        Spacer(Modifier.weight(1f))

        // The controller can be null when no software keyboard controller is available, which is
        // why the hide call below uses a safe call.
        val softwareKeyboardController = LocalSoftwareKeyboardController.current

        // The keyboard is hidden before openVaultWithMasterKey runs. imePadding keeps the button
        // above the on-screen keyboard while it is open. Whether the button is enabled and whether
        // it shows progress both come from uiState, so the caller must update isButtonEnabled and
        // isProgress as the unlock advances.
        Button(
            onClick = {
                softwareKeyboardController?.hide()
                openVaultWithMasterKey()
            },
            modifier =
            Modifier
                .fillMaxWidth()
                .imePadding()
                .testTag("AutoFillVaultScreenPrimaryButton"),
            isEnabled = uiState.isButtonEnabled,
            isInProgress = uiState.isProgress,
            mivaLorButtons = MivaLorButtons.unlockButtonContent,
        )

        Spacer(Modifier.height(Dimens.Dp35))
    }
}
