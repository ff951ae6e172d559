/*
 * Renders the profile page from three `ProfileViewModel` state flows (UI state, banner state and
 * hang-tight state), each collected with lifecycle awareness. Nullable fields and boolean flags in
 * that state decide which overlays appear: error dialogs, the blocked-user sheet and the
 * no-network warning. After the overlays, either a progress screen or a scrollable scaffold is
 * drawn. The scaffold holds the avatar, name, plan and email, one menu row per `labelDataList`
 * entry, and the version texts. Menu clicks go back into the view model through
 * `ProfileEventHandler`, and navigation events the view model emits are passed on to the
 * `navigate` callback. `ON_RESUME` is also forwarded to the view model.
 */
package com.att.mobilesecurity.compose.profile

import app.account.AppScreen
import theme.labelTextStyle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import theme.captionTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import blockeduser.BlockedUserScreen
import com.att.mobilesecurity.R
import composeutils.GenericErrorDialog
import composeutils.MonitorPageLifecycle
import alerts.ObserveAsEvents
import composeutils.WarningDialog
import app.ui2.AppScaffold
import app.ui2.Dimens
import designsystem.HangTightScreen
import app.profile2.ProfileUiState
import theme.screenBackgroundColor
import app.util.PhotoBitmap
import app.profile2.findActivity

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileScreen(viewModel: ProfileViewModel, navigate: (ProfileScreenEvent) -> Unit) {
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val appBarInfo by viewModel.bannerStateFlow.collectAsStateWithLifecycle()
    // The activity comes from the composition's context and is used only by the close action.
    val activity = LocalContext.current.findActivity()

    // Nothing is shown until the subscription plan is known
    if (uiState.isPremium == null) return

    // This is placed after the early return, so navigation events are not collected while
    // `isPremium` is null. The same holds for the hang-tight flow and the resume hook further
    // down.
    ObserveAsEvents(viewModel.navigationEvents) { route -> navigate(route) }

    // The dialog stays composed as long as `selfHealingError` is non-null; its only exit offered
    // here is `onSelfHealingErrorDismissed`.
    uiState.selfHealingError?.let { uiError ->
        GenericErrorDialog(
            title = uiError.titleResId,
            message = uiError.message.resolve(),
            tag = "ProfileScreenErrorDialog",
            confirmButtonTextId = R.string.dialog_positive_button,
            onDismiss = viewModel::onSelfHealingErrorDismissed
        )
    }

    // The sheet takes 90% of the available size. Its OK button calls `viewModel.navigateTo` with
    // the blocked user's URL rather than calling `navigate` directly.
    uiState.inEligibleBottomSheetData?.let { blockedUserUi ->
        BlockedUserScreen(
            modifier = Modifier.fillMaxSize(fraction = 0.9f),
            blockedUserUi = blockedUserUi,
            onOkClicked = { viewModel.navigateTo(ProfileScreenEvent.NavigateToExternalApplication(blockedUserUi.url)) },
            onScreenEvent = viewModel::sendScreenEvent,
            onCloseButtonClicked = viewModel::onInEligibleBottomSheetDismissed
        )
    }

    // This flow is collected only once the plan is known, because of the early return above.
    val hangTightStateFlow by viewModel.hangTightStateFlow.collectAsStateWithLifecycle()
    if (hangTightStateFlow.showNoNetworkAlertDialog) {
        // "Go to settings" navigates straight away without the view model. Cancel reports `false`
        // to `onNetworkErrorCancelClicked`.
        WarningDialog(
            title = R.string.att_common_need_network_title,
            message = stringResource(id = R.string.att_common_no_network_message),
            tag = "NO_NETWORK_DIALOG",
            primaryBtnTextId = R.string.network_feature_vpn_disconnect_go_to_settings,
            primaryBtnClick = {
                navigate(ProfileScreenEvent.NetworkSettings)
            },
            secondaryBtnTextId = R.string.texts_feature_text_blocking_info_cancel_button,
            secondaryBtnClick = { viewModel.onNetworkErrorCancelClicked(false) },
        )
    }

    if (uiState.showCancelSubscriptionDialog) {
        GenericErrorDialog(
            title = R.string.self_healing_cancel_subscription_dialog_title,
            message = stringResource(id = R.string.self_healing_cancel_subscription_dialog_message_no_service),
            tag = "ProfileScreenCancelSubscriptionDialog",
            confirmButtonTextId = R.string.dialog_positive_button,
            onDismiss = viewModel::onCancelSubscriptionDialogDismissed
        )
    }

    // While `showProgress` is true, the whole scaffold is replaced. The overlays above can still
    // appear over it.
    if (uiState.showProgress) {
        HangTightScreen(
            testTagPrefix = "ProfileScreen",
            title = stringResource(id = R.string.hang_tight_screen_hang_tight_title),
            isError = true,
        )
    } else {
        // `LaunchedEffect(Unit)` fires each time this `else` branch enters composition. If
        // `showProgress` goes true and then false again, the screen view is tracked again.
        LaunchedEffect(Unit) {
            viewModel.settingsClickAndViewEvents.trackSettingsScreen(AppScreen.APP_SETTINGS.value, null)
        }
        // The modifier order matters. Insets are consumed and applied as padding first, then the
        // column becomes scrollable, and `spacingRegular` pads the content inside the scroll area.
        AppScaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.screenBackgroundColor, shape = RectangleShape)
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .consumeWindowInsets(innerPadding)
                    .padding(innerPadding)
                    .fillMaxSize(fraction = 1f)
                    .verticalScroll(rememberScrollState())
                    .padding(Dimens.spacingRegular)
            ) {
                // The close icon sits at the end edge. Its click handler is the
                // `CloseScreenAction` built from `navigate` and the host activity.
                Image(
                    painter = painterResource(id = R.drawable.ic_close_cross),
                    contentDescription = stringResource(id = R.string.close_page),
                    modifier = Modifier
                        .padding(Dimens.spacingSmall)
                        .align(Alignment.End)
                        .testTag("ProfileScreenCloseScreenImage")
                        .clickable(onClick = CloseScreenAction(navigate, activity))
                )
                Spacer(modifier = Modifier.height(Dimens.headerSpacing))

                ProfileInfo(uiState)
                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

                // The label string is resolved here so `ProfileEventHandler` gets the localized
                // text along with the label data. Each row is followed by an `itemSpacing` gap,
                // including the last one.
                viewModel.labelDataList.forEach { labelData ->
                    val label = stringResource(id = labelData.labelId)
                    ProfileMenuItem(
                        labelRes = labelData.labelId,
                        iconRes = labelData.iconId,
                        onClick = ProfileEventHandler(viewModel, labelData, label)
                    )
                    Spacer(
                        modifier = Modifier
                            .height(Dimens.itemSpacing)
                    )
                }
                Spacer(modifier = Modifier.weight(1f, fill = true))
                // Both version strings come from `bannerStateFlow` and are formatted into string
                // resources with one argument each.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .testTag("ProfileScreenAppVersion"),
                    text = stringResource(R.string.profile_app_version, appBarInfo.appVersion),
                    style = MaterialTheme.captionTextStyle,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .testTag("ProfileScreenLusiVersion"),
                    text = stringResource(R.string.settings_luci_version, appBarInfo.luciVersion),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Spacer(modifier = Modifier.height(Dimens.bottomSpacing))
            }
        }
    }

    // Only `ON_RESUME` is handled; every other lifecycle event is ignored.
    MonitorPageLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> viewModel.onResume()
            else -> Unit
        }
    }
}

/**
 * `with(profile?.image)` makes the bitmap the receiver, so `this` is null when either the profile
 * or its image is null. A real bitmap is cropped into a circle of `profileImageSize` and uses
 * `imageModifier`. Otherwise the bundled user icon is drawn with `modifier`. From `ProfileInfo`,
 * the background and padding therefore apply only to the placeholder. Both branches share one test
 * tag, so tests find the image either way.
 */
@Composable
fun ProfileImage(
    profile: PhotoBitmap?,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
) {
    with(profile?.image) {
        if (this != null) {
            Image(
                bitmap = asImageBitmap(),
                contentDescription = stringResource(id = R.string.content_description_profile_image),
                modifier = imageModifier
                    .size(Dimens.profileImageSize)
                    .clip(CircleShape)
                    .testTag("ProfileScreenProfileImage"),
                contentScale = ContentScale.Crop,
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.ic_profile_user_icon),
                contentDescription = stringResource(id = R.string.content_description_profile_image),
                modifier = modifier.testTag("ProfileScreenProfileImage"),
            )
        }
    }
}

/**
 * The label is resolved once and used as the row text and as the prefix of both test tags, for
 * example "Help_Image" and "Help_Label" for a label reading "Help". The tags therefore change with
 * the device language. The icon's content description repeats the label text. The whole row,
 * spacers included, is the click target.
 */
@Composable
fun ProfileMenuItem(
    labelRes: Int,
    iconRes: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        val label = stringResource(id = labelRes)
        Spacer(modifier = Modifier.width(Dimens.iconSpacing))
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = stringResource(id = labelRes),
            modifier = Modifier.testTag(label + "_Image"),
        )
        Spacer(modifier = Modifier.width(Dimens.spacingRegular))
        Text(
            modifier = Modifier.testTag(label + "_Label"),
            text = label,
            style = MaterialTheme.labelTextStyle,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Lays out the avatar, optional name, plan label and optional email, centered in a full-width
 * column. Name and email are skipped when empty, so no blank line is left for them.
 */
@Composable
fun ProfileInfo(uiState: ProfileUiState) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ProfileImage(
            profile = uiState.profileImage,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .background(
                    MaterialTheme.colorScheme.primaryContainer,
                    RoundedCornerShape(Dimens.profileImageCornerRadius)
                )
                .padding(Dimens.itemSpacing),
            imageModifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(Dimens.spacingRegular))

        if (uiState.name.isNotEmpty()) {
            Text(
                text = uiState.name,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .testTag("ProfileScreenUserName"),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.headlineSmall,
            )
        }

        // Subscription plan
        Text(
            text = if (uiState.isPremium == true) {
                // `isPremium == true` treats both false and null as the basic plan.
                // `ProfileScreen` only calls this after null has been ruled out. The premium label
                // also switches to the `primaryContainer` color.
                stringResource(id = R.string.label_advanced_plan)
            } else {
                stringResource(R.string.label_basic_plan)
            },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .testTag("ProfileScreenSubscriptionPlan"),
            color = if (uiState.isPremium == true) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.displaySmall,
            textAlign = TextAlign.Center,
        )

        // Profile email
        if (uiState.email.isNotEmpty()) {
            // The spacer sits inside the check so that an empty email adds no gap below the plan
            // label.
            Spacer(modifier = Modifier.height(Dimens.spacingSmall))
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .testTag("ProfileScreenEmail"),
                text = uiState.email,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
