/*
 * Draws a monitoring card in Jetpack Compose that lists social platforms with a link status and
 * action for each, or shows an upgrade prompt when the feature is not available. EvlaVanCard is
 * the root: it always shows FeatureTitle, then either UnlockCard or SiteList. SiteList picks which
 * platform entries to show and renders a SiteItem for each; SiteItem combines a PlatformRow with
 * an optional SiteHeader. No state is kept here: the site map, the expanded flag and
 * EvlaVanUiState come from the caller, and every user action goes back up through callbacks.
 * Lifecycle resume and changes to the key inputs also trigger callbacks.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package evlavan

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import app.network.card.clickableIfAction
import app.ui.common.ConfirmDialog
import app.ui.common.OnLifecycleEvent
import app.ui2.MivaLorTextButton
import app.ui2.Dimens
import androidx.compose.material3.CircularProgressIndicator as ProgressIndicator
import app.ui2.StyledButton
import app.ui2.painterResourceModifier as drawableBackground
import app.util.text.abbreviated
import com.att.mobilesecurity.R
import app.calbetra.SocialMediaMonitoringAccount
import app.calbetra.SocialMediaMonitoringState
import app.calbetra.SocialPlatform

/**
 * Emits an illustration, then a column holding the unlock button and an optional price line. Both
 * are emitted straight into the caller's layout, so in EvlaVanCard they follow the parent Column's
 * 20 dp spacing instead of having their own container.
 */
@Composable
fun UnlockCard(
    onUnlockClick: () -> Unit,
    priceText: String?,
) {

    Image(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("EvlaVanCard_basic_image"),
        painter = painterResource(R.drawable.social_card_illustrations),
        contentDescription = stringResource(R.string.social_media_monitoring_feature_image_content_description),
        contentScale = ContentScale.Crop
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.Dp16),
        verticalArrangement = Arrangement.spacedBy(Dimens.Dp12)
    ) {

        StyledButton(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("EvlaVanCard_basic_unlock_button"),
            onClick = { onUnlockClick() }
        ) {
            BasicUnlockButton()
        }

        // The price line appears whenever priceText is non-null, even if it is an empty string.
        // The price fills the single argument of the auto-renew format string.
        priceText?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("EvlaVanCard_basic_unlock_button_price"),
                text = stringResource(
                    R.string.compare_plans_screen_auto_renews_text,
                    it
                ),
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Summary row for one platform state: an alert count, or the account name with an optional label,
 * plus an arrow. The whole row is clickable only while there are alerts.
 */
@Composable
fun SiteHeader(
    state: SocialMediaMonitoringState,
    onClick: () -> Unit,
) {
    val account = state.account
    // Name fallback order is userName, then displayName, then empty. For example, userName null
    // with displayName "Ann" gives "Ann".
    val userName = account.userName ?: account.displayName ?: ""
    val modifier = Modifier
        .fillMaxWidth(1F)
        .then(
            if (state.alerts.isNotEmpty()) Modifier.clickableIfAction { onClick() } else Modifier
        )
    // With no name and no alerts the inner column has nothing in it, so the bottom padding drops
    // to zero and no empty gap is left below PlatformRow.
    val padding = if (userName.isEmpty() && state.alerts.isEmpty())  Dimens.Dp0 else Dimens.Dp16

    Row(
        modifier = modifier
            .padding(
                start = Dimens.Dp16,
                end = Dimens.Dp16,
                bottom = padding,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1F)
        ) {

            // Threat Title
            if (state.alerts.isNotEmpty()) {
                // The alert count is passed twice: once so the plural form can be chosen, and once
                // as the number in the text. For example, 1 alert uses the singular form and 3
                // alerts use the plural form.
                Text(
                    modifier = Modifier
                        .testTag("EvlaVanCard_alerts_found"),
                    text = pluralStringResource(
                        R.plurals.social_media_monitoring_threats_found,
                        state.alerts.size,
                        state.alerts.size,
                    ),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }

            // Username title (only show when no alerts)
            if (userName.isNotEmpty()) {
                // The label is keyed on the real userName, not on the fallback. If only
                // displayName is set, the name is shown without the label. The label is also
                // hidden whenever there are alerts.
                if ((state.account.userName ?: "").isNotEmpty() && state.alerts.isEmpty()) {
                    Text(
                        modifier = Modifier
                            .testTag("EvlaVanCard_username_title"),
                        text = stringResource(R.string.social_media_monitoring_username_title),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                // Username
                Text(
                    modifier = Modifier
                        .testTag("EvlaVanCard_username"),
                    text = userName,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }

        // Arrow icon
        if (state.alerts.isNotEmpty()) {
            // The arrow follows the same alerts-not-empty condition as the row's click handler, so
            // it only appears when tapping does something.
            Icon(
                modifier = Modifier
                    .size(Dimens.Dp16)
                    .testTag("EvlaVanCard_arrow_icon"),
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = stringResource(R.string.forward_arrow_icon),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * One platform line: an abbreviated-name badge, the full name, then exactly one trailing control.
 * That control is a spinner, a remove button or an add button, chosen from uiState and the site
 * state.
 */
@Composable
fun PlatformRow(
    platform: SocialPlatform,
    site: SocialMediaMonitoringState?,
    uiState: EvlaVanUiState,
    onPlatformSelected: (SocialPlatform) -> Unit,
    onAccountRemove: (SocialMediaMonitoringAccount) -> Unit,
    onEvent: (EvlaVanEvent) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.Dp16),
        horizontalArrangement = Arrangement.spacedBy(Dimens.Dp15),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val platformName = stringResource(StringHelpers.platformLabelRes(platform))
        // The platform label string is resolved once here and reused for the badge and the icon
        // descriptions. The visible full-name Text below resolves it again.
        val shortName = platformName.abbreviated()

        // Platform Short Name
        Box(
            modifier = Modifier
                .size(Dimens.BadgeSize)
                .drawableBackground(R.drawable.border_dark_blue_bg)
                .padding(Dimens.BadgePadding),
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = Modifier
                    .testTag("EvlaVanCard_platform_shortname")
                    .semantics(mergeDescendants = true) { invisibleToUser() },
                text = shortName,
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // Platform Name
        Text(
            modifier = Modifier
                .weight(1F)
                .testTag("EvlaVanCard_platform_name"),
            text = stringResource(StringHelpers.platformLabelRes(platform))
        )

        // Action button
        if (!uiState.socialMediaActive ||
            uiState.socialMediaDataLoading ||
            (site != null && site.isAuthenticated && !site.isReauthenticationInProgress)) {
            ProgressIndicator(
                modifier = Modifier
                    .size(Dimens.Dp20)
                    .testTag("EvlaVanCard_progress_bar"),
                color = MaterialTheme.colorScheme.primary,
                trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.2F),
                strokeWidth = Dimens.StrokeWidth
            )
        }
        else {
            // Reaching this branch means the site is null, not authenticated, or in
            // reauthentication. The remove button is shown only for reauthentication in progress;
            // every other case gets the add button.
            if (site != null && site.isReauthenticationInProgress) {
                IconButton(
                    modifier = Modifier
                        .size(Dimens.IconButtonSize)
                        .testTag("EvlaVanCard_delete_button"),
                    onClick = {
                        onAccountRemove(site.account)
                        onEvent(EvlaVanEvent.RemoveAccountClicked(site.account))
                    }
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_item_remove),
                        contentDescription = stringResource(
                            R.string.social_media_monitoring_remove_icon_content_description,
                            platformName
                        ),
                        tint = Color.Unspecified
                    )
                }
            }
            else {
                IconButton(
                    modifier = Modifier
                        .size(Dimens.IconButtonSize)
                        .testTag("EvlaVanCard_add_button"),
                    onClick = {
                        onPlatformSelected(platform)
                        onEvent(EvlaVanEvent.AddPlatformClicked(platform))
                    }
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_sm_plus),
                        contentDescription = stringResource(
                            R.string.social_media_monitoring_link_icon_content_description,
                            platformName
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Platform list with a collapsed and an expanded view, plus a toggle button. Which entries appear
 * in each view depends on how many states are non-null and authenticated.
 */
@Composable
fun SiteList(
    sites: Map<SocialPlatform, SocialMediaMonitoringState?>,
    uiState: EvlaVanUiState,
    onInit: () -> Unit,
    onReconnect: (SocialPlatform) -> Unit,
    onLink: (SocialPlatform) -> Unit,
    onRemove: (SocialMediaMonitoringAccount) -> Unit,
    onAlerts: () -> Unit,
    isExpanded: Boolean,
    onToggleViewAll: () -> Unit,
    onEvent: (EvlaVanEvent) -> Unit,
) {

    Column {
        // Expanded shows every entry. Entries with a state come first, because compareValues
        // orders false before true. sortedWith is stable, so the map's iteration order is kept
        // within each group.
        val entries: Collection<Map.Entry<SocialPlatform, SocialMediaMonitoringState?>> = if (isExpanded) {
            sites
                .entries
                .sortedWith { a, b ->
                    compareValues(a.value == null, b.value == null)
                }
        } else {
            // Collapsed with at least one state shows only entries authenticated by either flag.
            // If none qualify, it falls back to the first three map entries, which may include
            // null states. For example, five platforms with two authenticated show two rows.
            if (sites.values.any { it != null } ) {
                // Linked sites first; fall back to the first three when none is linked
                val filteredList = sites
                    .filter { entry ->
                        val state = entry.value
                        state != null && (state.account.authenticated || state.isAuthenticated)
                    }
                    .entries

                filteredList.ifEmpty { sites.entries.take(3) }
            }
            else {
                // When every state is null, collapsed shows the first three entries in map order.
                sites.filter { it.value == null }.entries.take(3)
            }
        }

        // The chosen collection is the animation target, so switching views or getting new site
        // data animates between the old and new sets of rows.
        AnimatedContent(
            targetState = entries,
            label = "EvlaVanCard_animated_content"
        ) { currentItems ->
            Column(
                verticalArrangement = Arrangement.spacedBy(Dimens.Dp8)
            ) {
                // Each entry is destructured into its platform and its possibly-null state.
                // SiteItem handles the null case as "not linked".
                currentItems.forEach { (platform, site) ->
                    SiteItem(
                        platform = platform,
                        site = site,
                        uiState = uiState,
                        onInit = onInit,
                        onReconnect = onReconnect,
                        onLinkClick = onLink,
                        onRemoveClick = onRemove,
                        onAlerts = onAlerts,
                        onEvent = onEvent
                    )
                }
                // The trailing spacer sits inside the animated block, so it comes and goes with
                // the rows.
                Spacer(modifier = Modifier.height(Dimens.Dp8))
            }
        }


        // The toggle appears only if some platform has no state, or its account reports
        // authenticated == false. When every account is authenticated, the collapsed filter
        // already includes every entry, so the toggle would change nothing visible.
        if (sites.any { it.value == null || it.value?.account?.authenticated == false }) {
            Spacer(modifier = Modifier.height(Dimens.Dp8))
            MivaLorTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("EvlaVanCard_view_all_button"),
                onClick = onToggleViewAll
            ) {
                val buttonText = stringResource(
                    if (isExpanded) R.string.social_media_monitoring_view_less_button
                    else R.string.social_media_monitoring_view_all_button
                )
                // The spoken description appends the social-media string to the visible "view all"
                // or "view less" label, giving screen readers more context than the short visible
                // text.
                val socialMedia = stringResource(R.string.social_media)
                Text(
                    modifier = Modifier
                        .semantics { contentDescription = "$buttonText $socialMedia" }
                        .testTag("EvlaVanCard_view_all_button_text"),
                    text = buttonText
                )
            }
        }
    }
}

/**
 * Title block: a heading-marked title, a lock icon when the feature is missing, and a description
 * underneath.
 */
@Composable
fun FeatureTitle(hasFeature: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.Dp15, Dimens.Dp8),
        verticalArrangement = Arrangement.spacedBy(Dimens.Dp12)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Title
            Text(
                modifier = Modifier
                    .weight(1F)
                    .semantics { heading() }
                    .testTag("EvlaVanCard_feature_title"),
                text = stringResource(R.string.social_media_monitoring_title),
                style = MaterialTheme.typography.titleLarge
            )
            // Lock Icon
            if (!hasFeature) {
                // The lock icon is the only visual difference between the locked and unlocked
                // title. Its content description states that the feature is locked.
                Icon(
                    modifier = Modifier
                        .testTag("EvlaVanCard_basic_lock_icon"),
                    painter = painterResource(R.drawable.ic_locked_premium),
                    contentDescription = stringResource(R.string.content_description_feature_is_lock_icon),
                    tint = Color.Unspecified
                )
            }
        }
        // Description
        Text(
            modifier = Modifier
                .testTag("EvlaVanCard_feature_description"),
            text = stringResource(R.string.social_media_monitoring_description),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}


/**
 * Container for one platform. The whole item is tappable in two cases: when the feature is
 * inactive it starts initialization, and when the site is authenticated without reauthentication
 * it starts a reconnect. Otherwise it has no click handler. Whenever PlatformRow shows the add or
 * remove button, this item is not clickable, so a tap never fires both actions.
 */
@Composable
fun SiteItem(
    platform: SocialPlatform,
    site: SocialMediaMonitoringState?,
    uiState: EvlaVanUiState,
    onInit: () -> Unit,
    onReconnect: (SocialPlatform) -> Unit,
    onLinkClick: (SocialPlatform) -> Unit,
    onRemoveClick: (SocialMediaMonitoringAccount) -> Unit,
    onAlerts: () -> Unit,
    onEvent: (EvlaVanEvent) -> Unit,
) {
    // Clickability is applied before clip and background in the modifier chain. The rounded shape
    // and background are drawn inside the clickable region.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (!uiState.socialMediaActive) {
                    Modifier.clickableIfAction {
                        onInit()
                    }
                } else if (site != null && site.isAuthenticated && !site.isReauthenticationInProgress) {
                    Modifier.clickableIfAction {
                        onReconnect(platform)
                    }
                } else {
                    Modifier
                }
            )
            .clip(MaterialTheme.shapes.extraLarge)
            .background(MaterialTheme.colorScheme.background)
    ) {
        PlatformRow(
            platform = platform,
            site = site,
            uiState = uiState,
            onPlatformSelected = onLinkClick,
            onAccountRemove = onRemoveClick,
            onEvent = onEvent
        )
        // The detail header below the row appears only for a state whose reauthentication is in
        // progress, the same case in which the remove button is shown.
        if (site != null && site.isReauthenticationInProgress) {
            SiteHeader(
                state = site,
                onClick = onAlerts
            )
        }
    }
}

/**
 * Root card. It wires lifecycle and recomposition side effects, chooses between the unlock prompt
 * and the platform list based on hasFeature, and overlays a no-network dialog driven by uiState.
 */
@Composable
internal fun EvlaVanCard(
    uiState: EvlaVanUiState,
    socialMediaSiteInfo: Map<SocialPlatform, SocialMediaMonitoringState?>,
    hasFeature: Boolean,
    priceText: String?,
    isExpanded: Boolean,
    onLinkEvlaVanSite: (SocialPlatform) -> Unit,
    onInitiateRemoveEvlaVanSite: (SocialMediaMonitoringAccount) -> Unit,
    onSocialMediaAlertsClicked: () -> Unit,
    onNavigateToUpgradeScreen: () -> Unit,
    onSmmInitializationBottomSheet: () -> Unit,
    onReconnectingBottomSheet: (SocialPlatform) -> Unit,
    onViewAll: (Boolean) -> Unit,
    onUpdatePagerContent: () -> Unit,
    onResume: () -> Unit,
    sendEvlaVanAnalyticsEvent: (EvlaVanEvent) -> Unit,
    onOpenSettingsClicked: () -> Unit,
    onShowNoNetworkDialogDismissed: () -> Unit


) {
    // Only ON_RESUME is forwarded. Other lifecycle events are ignored, so onResume runs on every
    // return to the foreground, not only the first time.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            else -> Unit
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.large)
            .background(MaterialTheme.colorScheme.surface)
            .padding(
                horizontal = Dimens.Dp8,
                vertical = Dimens.Dp16
            ),
        verticalArrangement = Arrangement.spacedBy(Dimens.Dp20)
    ) {
        FeatureTitle(hasFeature)
        if (hasFeature) {
            SiteList(
                sites = socialMediaSiteInfo,
                uiState = uiState,
                onInit = onSmmInitializationBottomSheet,
                onReconnect = onReconnectingBottomSheet,
                onLink = onLinkEvlaVanSite,
                onRemove = onInitiateRemoveEvlaVanSite,
                onAlerts = onSocialMediaAlertsClicked,
                isExpanded = isExpanded,
                onToggleViewAll = { onViewAll(!isExpanded) },
                onEvent = sendEvlaVanAnalyticsEvent
            )
        }
        else {
            UnlockCard(
                onUnlockClick = onNavigateToUpgradeScreen,
                priceText = priceText
            )
        }
    }

    // Runs on first composition, and again whenever the site map, the expanded flag or hasFeature
    // changes. This keeps the caller's pager content in step with the card's size and contents.
    // Recompositions with equal keys do not repeat the call.
    LaunchedEffect(
        key1 = socialMediaSiteInfo,
        key2 = isExpanded,
        key3 = hasFeature
    ) {
        onUpdatePagerContent.invoke()
    }

    // The dialog stays visible as long as uiState.showNoNetwork is true. Confirm and dismiss only
    // call back, so the caller must clear the flag to close it.
    if (uiState.showNoNetwork) {
        ConfirmDialog(
            titleRes = R.string.att_common_need_network_title,
            message = stringResource(R.string.att_common_no_network_message),
            testTag = "EvlaVanCardNoNetworkDialog",
            confirmButtonRes = R.string.network_feature_vpn_disconnect_go_to_settings,
            onConfirm = { onOpenSettingsClicked() },
            dismissButtonRes = R.string.texts_feature_text_blocking_info_cancel_button,
            onDismiss = { onShowNoNetworkDialogDismissed() }
        )
    }
}
