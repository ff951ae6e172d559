/*
 * Shows social media monitoring alerts grouped by threat category and then by platform, under a
 * top bar that collapses as the list scrolls. SocialMediaThreatInfo adds up every alert list into
 * one total. That total drives a plural heading, a one-time view event and an automatic back
 * navigation when nothing is left. The nested map goes unchanged to ThreatListLazyColumnBuilder
 * inside a LazyColumn. For one category, SocialMediaThreatItem draws a title and one card per
 * platform, with each card listing its alerts as rows. Each row shows a ThreatImage icon with a
 * status badge, and clicks travel back up as platform and alert pairs.
 */
package evlavan

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset

import app.calbetra.SocialMediaMonitoringAlert
import app.calbetra.SocialPlatform
import app.ui2.MivaLorBaseCard
import app.ui2.CollapsingTopAppBar
import app.ui2.Dimens
import app.ui2.AppTopBar as ScreenTopAppBar

import com.att.mobilesecurity.R

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
public fun SocialMediaThreatInfo(
    alerts: Map<ThreatCategory, Map<SocialPlatform, List<SocialMediaMonitoringAlert>>>,
    navigate: (ScreenEvent) -> Unit,
    sendSocialMediaThreatsListViewEvent: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One scroll behavior object is passed to both the bar and its container, so scrolling the
    // content collapses the bar until its collapsed height and expands it again when scrolled
    // back.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // Counts alerts across every category and platform. For example, {Cat1: {P1: 2 alerts, P2: 1},
    // Cat2: {P1: 3}} gives 6, while an empty map, or maps holding only empty lists, gives 0.
    val totalCount = alerts.values.sumOf { platformMap -> platformMap.values.sumOf { it.size } }
    // Keyed on the count, so this reruns whenever the total changes. The screen closes itself if
    // it opens empty or if a later recomposition brings the total down to zero.
    LaunchedEffect(totalCount) {
        if (totalCount == 0) navigate(ScreenEvent.NavigateBack)
    }

    // Keyed on Unit, so it runs once while the screen stays in composition. It uses the total from
    // the first composition and never fires again when the count later changes.
    LaunchedEffect(Unit) {
        if (totalCount > 0) {
            sendSocialMediaThreatsListViewEvent()
        }
    }

    // The container and the bar get the same scrollBehavior, so content scrolling and bar collapse
    // stay in step.
    CollapsingTopAppBar(
        modifier = modifier
            .fillMaxSize()
            .testTag("SocialMediaThreatInfoScreen"),
        topBar = {
            ScreenTopAppBar(
                title = {
                    Text(
                        text = stringResource(
                            R.string.social_media_monitoring_threat_info_screen_title
                        )
                    )
                },
                modifier = Modifier
                    .testTag("SocialMediaThreatInfoScreen_threat_title"),
                navigationIcon = {
                    IconButton(onClick = { navigate(ScreenEvent.NavigateBack) }) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior,
            )
        },
        scrollBehavior = scrollBehavior,
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .consumeWindowInsets(padding)
                    .padding(
                        start = Dimens.spacingLarge,
                        top = padding.calculateTopPadding(),
                        end = Dimens.spacingLarge,
                        bottom = padding.calculateBottomPadding()
                    )
            ) {
                // The count is passed twice: the first picks the plural form and the second fills
                // the number into the text.
                Text(
                    modifier = Modifier
                        .testTag("SocialMediaThreatInfoScreen_threat_found")
                        .align(Alignment.Start),
                    text = pluralStringResource(
                        R.plurals.social_media_monitoring_threats_found,
                        totalCount,
                        totalCount
                    ),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )

                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = Dimens.listBottomPadding)
                ) {
                    ThreatListLazyColumnBuilder(alerts, navigate)
                }
            }
        }
    )
}

/**
 * Emits the title and cards straight into the caller's layout without a wrapping container.
 * Platforms appear in the map's iteration order, and each card's clicks carry that card's platform
 * to onItemClick.
 */
@Composable
fun SocialMediaThreatItem(
    socialMediaThreatItem: ThreatItemData,
    onItemClick: (SocialPlatform, SocialMediaMonitoringAlert) -> Unit,
) {
    Text(
        text = stringResource(id = socialMediaThreatItem.category.titleResId),
        color = MaterialTheme.colorScheme.onSurface,
        modifier = Modifier
            .testTag("SocialMediaThreatInfoScreen_threat_item_title"),
        style = MaterialTheme.typography.titleMedium
    )

    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

    val aletsByPlatform = socialMediaThreatItem.alertsByPlatform
    aletsByPlatform.entries.forEachIndexed { index, (platform, SocialMediaAlerts) ->
        SocialMediaAlertsList(
            socialMediaAlerts = SocialMediaAlerts
        ) { alert ->
            onItemClick(platform, alert)
        }

        // The spacer goes only between platform cards. Three platforms give two spacers, and a
        // single platform gives none.
        if (index != aletsByPlatform.size - 1) {
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        }
    }
}

@Composable
fun SocialMediaAlertsList(
    socialMediaAlerts: List<SocialMediaMonitoringAlert>,
    onItemClick: (SocialMediaMonitoringAlert) -> Unit
) {
    // All alerts of one platform share a single card, and each alert row gets its position in the
    // list.
    MivaLorBaseCard {

        socialMediaAlerts.forEachIndexed { index, item ->
            SocialMediaAlertItem(
                index = index,
                item = item,
                onItemClick = onItemClick,
            )
        }
    }
}

@Composable
fun SocialMediaAlertItem(
    index: Int,
    item: SocialMediaMonitoringAlert,
    onItemClick: (SocialMediaMonitoringAlert) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(
                start = Dimens.spacingMedium,
                top = Dimens.spacingSmall,
                end = Dimens.spacingMedium,
                bottom = Dimens.itemBottomPadding
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon resource is chosen from the alert's category, not from its position.
        ThreatImage(item.category.toCategoryIconRes())

        // weight(1f) lets the text column take the width the icon and arrow leave over, which
        // keeps the arrow at the row's end.
        Column(
            modifier = Modifier
                .padding(start = Dimens.spacingSmall, end = Dimens.spacingSmall)
                .weight(1f)
        ) {
            Text(
                text = stringResource(item.category.toCategoryLabelRes()),
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier
                    .padding(start = Dimens.spacingSmall)
                    .testTag("SocialMediaThreatInfoScreen_threat_item_message")
                    .align(Alignment.Start),
                style = MaterialTheme.typography.bodyLarge
            )

            // The platform label comes from the alert's own source field, not from the map key the
            // click handler receives.
            Text(
                text = stringResource(item.source.toPlatformLabelRes()),
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier
                    .padding(start = Dimens.spacingSmall, end = Dimens.platformEndPadding)
                    .testTag("SocialMediaThreatInfoScreen_threat_item_platform")
                    .align(Alignment.Start),
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // Only the first alert of a platform offers navigation to its details
        if (index == 0) {
            // Only this button reacts to taps, not the whole row, and it hands the full alert back
            // to the card's handler.
            IconButton(
                onClick = { onItemClick(item) },
                modifier = Modifier
                    .testTag("SocialMediaThreatInfoScreen_threat_item_arrow")
            ) {
                Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = null)
            }
        }
    }
}

@Composable
fun ThreatImage(newItemIndex: Int) {
    Box(
        modifier = Modifier.padding(vertical = Dimens.spacingSmall)
    ) {
        // Clipping comes before the background, so the fill follows the rounded corners, and the
        // border uses the same corner radius.
        Box(
            modifier = Modifier
                .size(Dimens.threatIconBoxSize)
                .clip(RoundedCornerShape(Dimens.spacingMedium))
                .background(MaterialTheme.colorScheme.outline)
                .border(
                    width = Dimens.borderWidth,
                    color = MaterialTheme.colorScheme.outline,
                    shape = RoundedCornerShape(Dimens.spacingMedium),
                )
        ) {
            // The icon is drawn at a fixed size in the middle of the rounded box.
            Image(
                painter = painterResource(newItemIndex),
                contentDescription = stringResource(id = R.string.calls_log_screen_menu_icon),
                modifier = Modifier
                    .size(Dimens.spacingLarge)
                    .align(Alignment.Center)
                    .testTag("SocialMediaThreatInfoScreen_threat_item_image")
            )
        }

        // IntOffset needs pixels, so the dp offset is converted with the current density. For
        // instance, 4dp at density 2 becomes 8px.
        val statusOffset = with(LocalDensity.current) { Dimens.threatStatusOffset.roundToPx() }
        // The badge is aligned to the top-end corner and then moved right by the offset and up by
        // the same amount, so it hangs over the icon box's corner.
        Image(
            painter = painterResource(id = R.drawable.social_media_threat_status),
            contentDescription = stringResource(id = R.string.calls_log_screen_menu_icon),
            modifier = Modifier
                .size(Dimens.threatStatusIconSize)
                .offset { IntOffset(statusOffset, -statusOffset) }
                .align(Alignment.TopEnd)
                .testTag("SocialMediaThreatInfoScreen_threat_item_image_status")
        )
    }
}
