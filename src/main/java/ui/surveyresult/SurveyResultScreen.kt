/*
 * Builds the survey result screen with Jetpack Compose. The screen is a scrolling column: first a
 * heading that counts the survey items next to a circular ring of completed steps, then one card
 * per protection category, then a closing card that leads back to the security concerns list.
 * SurveyResultScreen owns the scroll state and passes the same SurveyResultUiState to
 * SelectedSurveyItems. SelectedSurveyItems decides which category sections appear and draws each
 * item through SurveyItem. Every user action leaves through the lambdas passed in, so navigation
 * and flag changes happen in the caller. Two overlays sit beside the scaffold: a pending-state
 * dialog fragment shown while its flag is set, and a no-network dialog driven by uiState.
 */
package ui.surveyresult

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.pending_banner.info_dialog.PendingStateBannerInfoDialogFragment
import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.AppScaffold as ActiveArmorScaffold
import app.ui2.Dimens
import app.ui2.LocalExtendedColors as LocalCustomColorsPalette
import app.ui2.StyledButton
import widgets.CircularProgressBar
import widgets.showNoNetworkDialog
import app.account.AppScreen
import app.account.FlowStep
import app.dashboard.survey.SurveyResultItem
import modifiers.cardShadow
import app.monitoring.items.UserInfoType
import app.util.findActivity

/**
 * Closing card placed last in the scrolling column. Its only action forwards to
 * navigateBackToSecurityConcerns, so the caller of SurveyResultScreen decides where that leads.
 */
@Composable
fun SurveyResultButtonCard(navigateBackToSecurityConcerns: () -> Unit) {
    // The extra-large bottom padding leaves room below this card when the column is scrolled to
    // its end. The corner radius and background are passed in here rather than left to the base
    // card.
    ActiveArmorBaseCard(
        modifier = Modifier
            .padding(
                start = Dimens.spacingHorizontal,
                top = Dimens.spacingLarge,
                end = Dimens.spacingHorizontal,
                bottom = Dimens.spacingExtraLarge,
            )
            .testTag("SurveyResultScreenButtonCard"),
        shape = RoundedCornerShape(Dimens.spacingSmall),
        backgroundColor = MaterialTheme.colorScheme.background,
    ) {
        // Prompt line aligned to the start of the card column. Its top padding is larger than its
        // bottom padding, so it sits closer to the button below than to the card edge above.
        Text(
            text = stringResource(R.string.want_to_do_something_else),
            modifier = Modifier
                .padding(
                    start = Dimens.spacingMedium,
                    top = Dimens.spacingLarge,
                    end = Dimens.spacingMedium,
                    bottom = Dimens.spacingMedium,
                )
                .align(Alignment.Start)
                .testTag("SurveyResultScreenButtonCardTitle"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )

        // Stretches to the card width minus medium padding on each side. The click lambda wraps
        // the callback, so the callback runs with no arguments at click time.
        StyledButton(
            onClick = { navigateBackToSecurityConcerns() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.spacingMedium,
                    end = Dimens.spacingMedium,
                    bottom = Dimens.spacingLarge,
                )
                .testTag("SurveyResultScreenBackButton"),
        ) {
            Text(text = stringResource(R.string.back_to_security_concerns))
        }
    }
}

/**
 * Renders up to six category sections in a fixed order: call spam, data breach, social media,
 * Wi-Fi, safe browsing and ID monitoring. A section appears only when its own item list is
 * non-empty and at least one entry of selectedSurveyItems carries the matching category string. So
 * a category with items but no selected entry draws nothing, and so does a selected category whose
 * item list is empty. The first two sections render items with SurveyItem's default colors and
 * enabled flag. The last four tie enabling, colors and the recommended line to isPremium.
 */
@Composable
fun SelectedSurveyItems(
    uiState: SurveyResultUiState,
    navigateToSurveyRulesScreen: (SurveyResultItem) -> Unit
) {
    // remember captures uiState.refreshKey only on the first composition, so later values of
    // uiState.refreshKey do not change this state.
    val refreshKeyState = remember { mutableStateOf(uiState.refreshKey) }
    val isPremium = uiState.isPremium
    // Used in the premium-dependent sections and passed as itemTitleColor, which SurveyItem uses
    // only as the icon box background, not for the title text. Premium users get the surface
    // color; other users get a theme extension color.
    val textColor =
        if (isPremium) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.g()
    // Passed as itemDescColor, which SurveyItem uses to tint the item icon. Non-premium sections
    // tint with outlineVariant.
    val iconColor =
        if (isPremium) MaterialTheme.colorScheme.onTertiaryContainer else MaterialTheme.colorScheme.outlineVariant

    // Uses the same horizontal inset as the heading row, so the section titles line up with the
    // screen heading.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.spacingHorizontal, end = Dimens.spacingHorizontal)
            .testTag("SurveyResultScreenSurveyItemCard")
    ) {
        // Call spam section, keyed on the CALL_SPAM category. The stream scan stops at the first
        // match, so the condition becomes true as soon as one selected item has that category.
        if (uiState.callSpamSurveyItems.isNotEmpty() && uiState.selectedSurveyItems.stream()
                .filter { it.surveyCategory == "CALL_SPAM" }.findFirst().isPresent
        ) {
            // This title has only a small top padding because it comes first in the column,
            // directly after the heading row. Later section titles use a large top padding.
            Text(
                text = stringResource(R.string.spam_blocking_and_routing_survey_title),
                modifier = Modifier
                    .padding(top = Dimens.spacingSmall)
                    .align(Alignment.Start)
                    .testTag("SurveyResultScreenCallSpam"),
                style = MaterialTheme.typography.titleMedium,
            )
            // Here the gap between title and card is a spacer. Later sections put the same gap as
            // top padding on the card itself.
            Spacer(
                modifier = Modifier
                    .height(Dimens.spacingLarge)
            )

            // This card takes the base card's own shape and background. The other five section
            // cards pass a rounded shape, a background and the cardShadow modifier.
            ActiveArmorBaseCard(modifier = Modifier.testTag("SurveyResultScreenCallSpamCard")) {
                // Leading gap inside the card before the first item. Every section card repeats
                // this pattern.
                Spacer(
                    modifier = Modifier
                        .height(Dimens.spacingLarge)
                )
                // Each item is followed by a medium gap, except the last, which gets a large gap
                // so the card's bottom inset matches its top one. For three items the gaps after
                // items 0, 1 and 2 are medium, medium and large.
                uiState.callSpamSurveyItems.forEachIndexed { index, surveyResultItem ->
                    SurveyItem(
                        surveyResultItem = surveyResultItem,
                        navigateToSurveyRulesScreen = navigateToSurveyRulesScreen
                    )
                    // index equals size - 1 only for the last item, so a one-item list takes the
                    // large-gap branch straight away.
                    if (index == uiState.callSpamSurveyItems.size - 1) {
                        Spacer(
                            modifier = Modifier
                                .height(Dimens.spacingLarge)
                        )
                    } else {
                        Spacer(
                            modifier = Modifier
                                .height(Dimens.spacingMedium)
                        )
                    }
                }
            }

            // Keyed on the remembered state; the effect itself does no work.
            LaunchedEffect(refreshKeyState.value) {}
        }

        // Data breach section, keyed on the PASSWORD category. Its items use SurveyItem's
        // defaults, so premium status never locks them.
        if (uiState.dataBreachSurveyItems.isNotEmpty() && uiState.selectedSurveyItems.stream()
                .filter { it.surveyCategory == "PASSWORD" }.findFirst().isPresent
        ) {
            Text(
                text = stringResource(R.string.data_breach_alerts_title),
                modifier = Modifier
                    .padding(top = Dimens.spacingLarge)
                    .align(Alignment.Start),
                style = MaterialTheme.typography.titleMedium,
            )
            // Padding comes first in the modifier chain, so the background and the cardShadow
            // modifier apply only to the area inside the top padding. The gap below the title
            // stays unpainted.
            ActiveArmorBaseCard(
                modifier = Modifier
                    .padding(top = Dimens.spacingLarge)
                    .background(MaterialTheme.colorScheme.z())
                    .cardShadow(Dimens.spacingSmall, color = MaterialTheme.colorScheme.F()),
                shape = RoundedCornerShape(Dimens.spacingSmall),
                backgroundColor = MaterialTheme.colorScheme.background,
            ) {
                Spacer(
                    modifier = Modifier
                        .height(Dimens.spacingLarge)
                )
                uiState.dataBreachSurveyItems.forEachIndexed { index, surveyResultItem ->
                    SurveyItem(
                        surveyResultItem = surveyResultItem,
                        navigateToSurveyRulesScreen = navigateToSurveyRulesScreen
                    )
                    if (index == uiState.dataBreachSurveyItems.size - 1) {
                        Spacer(
                            modifier = Modifier
                                .height(Dimens.spacingLarge)
                        )
                    } else {
                        Spacer(
                            modifier = Modifier
                                .height(Dimens.spacingMedium)
                        )
                    }
                }
            }
        }

        // Social media section, keyed on PERSONAL_ID. From here on, sections pass enabled =
        // isPremium. SurveyItem turns a false value into a lock badge and makes the row clickable
        // whatever the item's own state.
        if (uiState.socialMediaSurveyItems.isNotEmpty() && uiState.selectedSurveyItems.stream()
                .filter { it.surveyCategory == "PERSONAL_ID" }.findFirst().isPresent
        ) {
            Text(
                text = stringResource(R.string.social_media_monitoring),
                modifier = Modifier
                    .padding(top = Dimens.spacingLarge)
                    .align(Alignment.Start),
                style = MaterialTheme.typography.titleMedium,
            )

            ActiveArmorBaseCard(
                modifier = Modifier
                    .padding(top = Dimens.spacingLarge)
                    .background(MaterialTheme.colorScheme.z())
                    .cardShadow(Dimens.spacingSmall, color = MaterialTheme.colorScheme.F()),
                shape = RoundedCornerShape(Dimens.spacingSmall),
                backgroundColor = MaterialTheme.colorScheme.background,
            ) {
                Spacer(
                    modifier = Modifier
                        .height(Dimens.spacingLarge)
                )
                // Non-premium users see the recommendation line above the items, followed by a
                // medium gap before the first row.
                if (!uiState.isPremium) {
                    RecommendedTitle(testTag = "SurveyResultScreenSocialMediaRecommendedTitle")
                    Spacer(
                        modifier = Modifier
                            .height(Dimens.spacingMedium)
                    )
                }

                // Icon box background and icon tint both follow premium status in this section.
                uiState.socialMediaSurveyItems.forEachIndexed { index, surveyResultItem ->
                    SurveyItem(
                        surveyResultItem = surveyResultItem,
                        itemTitleColor = textColor,
                        itemDescColor = iconColor,
                        enabled = uiState.isPremium,
                        navigateToSurveyRulesScreen = navigateToSurveyRulesScreen
                    )
                    if (index == uiState.socialMediaSurveyItems.size - 1) {
                        Spacer(
                            modifier = Modifier
                                .height(Dimens.spacingLarge)
                        )
                    } else {
                        Spacer(
                            modifier = Modifier
                                .height(Dimens.spacingMedium)
                        )
                    }
                }
            }
        }

        // Wi-Fi section, keyed on the MALWARE category. Apart from its title and test tags, it is
        // laid out like the social media section.
        if (uiState.wifiSurveyItems.isNotEmpty() && uiState.selectedSurveyItems.stream()
                .filter { it.surveyCategory == "MALWARE" }.findFirst().isPresent
        ) {
            Text(
                text = stringResource(R.string.wifi_security_and_vpn_title),
                modifier = Modifier
                    .padding(top = Dimens.spacingLarge)
                    .align(Alignment.Start),
                style = MaterialTheme.typography.titleMedium,
            )
            ActiveArmorBaseCard(
                modifier = Modifier
                    .padding(top = Dimens.spacingLarge)
                    .background(MaterialTheme.colorScheme.z())
                    .cardShadow(Dimens.spacingSmall, color = MaterialTheme.colorScheme.F()),
                shape = RoundedCornerShape(Dimens.spacingSmall),
                backgroundColor = MaterialTheme.colorScheme.background,
            ) {
                Spacer(
                    modifier = Modifier
                        .height(Dimens.spacingLarge)
                )
                if (!uiState.isPremium) {
                    RecommendedTitle(testTag = "SurveyResultScreenWifiRecommendedTitle")
                    Spacer(
                        modifier = Modifier
                            .height(Dimens.spacingMedium)
                    )
                }
                uiState.wifiSurveyItems.forEachIndexed { index, surveyResultItem ->
                    SurveyItem(
                        surveyResultItem = surveyResultItem,
                        itemTitleColor = textColor,
                        itemDescColor = iconColor,
                        enabled = uiState.isPremium,
                        navigateToSurveyRulesScreen = navigateToSurveyRulesScreen
                    )
                    if (index == uiState.wifiSurveyItems.size - 1) {
                        Spacer(
                            modifier = Modifier
                                .height(Dimens.spacingLarge)
                        )
                    } else {
                        Spacer(
                            modifier = Modifier
                                .height(Dimens.spacingMedium)
                        )
                    }
                }
            }
        }

        // Safe browsing section, keyed on the MALICIOUS_LINKS category.
        if (uiState.safeBrowsingSurveyItems.isNotEmpty() && uiState.selectedSurveyItems.stream()
                .filter { it.surveyCategory == "MALICIOUS_LINKS" }.findFirst().isPresent
        ) {
            Text(
                text = stringResource(R.string.safe_browsing_with_privacy_title),
                modifier = Modifier
                    .padding(top = Dimens.spacingLarge)
                    .align(Alignment.Start),
                style = MaterialTheme.typography.titleMedium,
            )
            ActiveArmorBaseCard(
                modifier = Modifier
                    .padding(top = Dimens.spacingLarge)
                    .background(MaterialTheme.colorScheme.z())
                    .cardShadow(Dimens.spacingSmall, color = MaterialTheme.colorScheme.F()),
                shape = RoundedCornerShape(Dimens.spacingSmall),
                backgroundColor = MaterialTheme.colorScheme.background,
            ) {
                Spacer(
                    modifier = Modifier
                        .height(Dimens.spacingLarge)
                )
                if (!uiState.isPremium) {
                    RecommendedTitle(testTag = "SurveyResultScreenSafeBrowsingRecommendedTitle")
                    Spacer(
                        modifier = Modifier
                            .height(Dimens.spacingMedium)
                    )
                }
                // No itemDescColor is passed here, so icons in this section keep SurveyItem's
                // default onTertiaryContainer tint even for non-premium users. The icon box
                // background still follows premium status.
                uiState.safeBrowsingSurveyItems.forEachIndexed { index, surveyResultItem ->
                    SurveyItem(
                        surveyResultItem = surveyResultItem,
                        itemTitleColor = textColor,
                        enabled = uiState.isPremium,
                        navigateToSurveyRulesScreen = navigateToSurveyRulesScreen
                    )
                    if (index == uiState.safeBrowsingSurveyItems.size - 1) {
                        Spacer(
                            modifier = Modifier
                                .height(Dimens.spacingLarge)
                        )
                    } else {
                        Spacer(
                            modifier = Modifier
                                .height(Dimens.spacingMedium)
                        )
                    }
                }
            }
        }

        // ID monitoring section, keyed on the FINANCIAL category. It is the last section in the
        // column before the closing button card.
        if (uiState.idMonitoringSurveyItems.isNotEmpty() && uiState.selectedSurveyItems.stream()
                .filter { it.surveyCategory == "FINANCIAL" }.findFirst().isPresent
        ) {
            Text(
                text = stringResource(R.string.id_monitoring_title),
                modifier = Modifier
                    .padding(top = Dimens.spacingLarge)
                    .align(Alignment.Start),
                style = MaterialTheme.typography.titleMedium,
            )
            ActiveArmorBaseCard(
                modifier = Modifier
                    .padding(top = Dimens.spacingLarge)
                    .background(MaterialTheme.colorScheme.z())
                    .cardShadow(Dimens.spacingSmall, color = MaterialTheme.colorScheme.F()),
                shape = RoundedCornerShape(Dimens.spacingSmall),
                backgroundColor = MaterialTheme.colorScheme.background,
            ) {
                Spacer(
                    modifier = Modifier
                        .height(Dimens.spacingLarge)
                )
                if (!uiState.isPremium) {
                    RecommendedTitle(testTag = "SurveyResultScreenIdMonitoringRecommendedTitle")
                    Spacer(
                        modifier = Modifier
                            .height(Dimens.spacingMedium)
                    )
                }
                uiState.idMonitoringSurveyItems.forEachIndexed { index, surveyResultItem ->
                    SurveyItem(
                        surveyResultItem = surveyResultItem,
                        itemTitleColor = textColor,
                        itemDescColor = iconColor,
                        enabled = uiState.isPremium,
                        navigateToSurveyRulesScreen = navigateToSurveyRulesScreen
                    )
                    if (index == uiState.idMonitoringSurveyItems.size - 1) {
                        Spacer(
                            modifier = Modifier
                                .height(Dimens.spacingLarge)
                        )
                    } else {
                        Spacer(
                            modifier = Modifier
                                .height(Dimens.spacingMedium)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one result row: an icon box with optional lock and checkmark badges, a title and
 * description, and a trailing arrow. The enabled parameter describes the section, and false means
 * a premium-locked feature. surveyResultItem.enabled and isChecked describe the item itself.
 * Clickability, dimming and the badges come from combining the two. A click hands the whole item
 * to navigateToSurveyRulesScreen.
 */
@Composable
fun SurveyItem(
    surveyResultItem: SurveyResultItem,
    itemTitleColor: Color = MaterialTheme.colorScheme.background,
    itemDescColor: Color = MaterialTheme.colorScheme.onTertiaryContainer,
    enabled: Boolean = true,
    navigateToSurveyRulesScreen: (SurveyResultItem) -> Unit
) {
    // Half of spacingSmall, converted to whole pixels, used to push the badges outward from the
    // icon box's top-end corner. If spacingSmall were 8.dp on a 2.0-density screen, this would be
    // 4.dp, or 8 px, giving a badge offset of (8, -8).
    val shadowConfigPaddingAdjustment =
        with(LocalDensity.current) { (Dimens.spacingSmall / 2).roundToPx() }
    // A row is clickable in three cases: a MASTER_KEY item that is not yet checked, any other type
    // whose item is enabled, or any item in a locked section. In an unlocked section, a checked
    // MASTER_KEY item ignores taps, and so does a disabled item of any other type.
    val isClickable = ((surveyResultItem.type == UserInfoType.MASTER_KEY && !surveyResultItem.isChecked)
            || (surveyResultItem.type != UserInfoType.MASTER_KEY && surveyResultItem.enabled)
            || (!enabled))

    // Built as a var so the click handler is added only when needed. A row that is not clickable
    // gets no click handling or ripple at all.
    var modifier: Modifier = Modifier.fillMaxWidth()
    if (isClickable) {
        modifier = modifier.clickable { navigateToSurveyRulesScreen(surveyResultItem) }
    }

    // Alpha drops to 0.3 only for a disabled item in an unlocked section. In a locked section
    // every row stays fully opaque, and the lock badge marks it instead.
    Row(
        modifier = modifier
            .alpha(if (!surveyResultItem.enabled && enabled) 0.3f else 1.0f)
            .padding(
                start = Dimens.itemHorizontalPadding,
                top = Dimens.spacingTiny,
                end = Dimens.itemHorizontalPadding,
            )
            .testTag("SurveyResultScreenSurveyItemContainer")
    ) {
        // The outer box wraps its content so the badges can be aligned to the top-end corner of
        // the icon box.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentSize()
        ) {
            // The background of this box comes from itemTitleColor, whatever the parameter's name
            // suggests.
            Box(
                modifier = Modifier
                    .size(Dimens.iconBoxSize)
                    .clip(RoundedCornerShape(Dimens.iconBoxCornerRadius))
                    .background(itemTitleColor)
                    .testTag("SurveyResultScreenSurveyItemImageBox")
            ) {
                // The item's own icon resource, tinted with itemDescColor. The content description
                // is the same string for every item.
                Image(
                    painter = painterResource(surveyResultItem.itemIcon),
                    contentDescription = stringResource(R.string.app_icon),
                    modifier = Modifier
                        .size(Dimens.spacingMedium)
                        .align(Alignment.Center)
                        .testTag("SurveyResultScreenSurveyItemImage"),
                    colorFilter = ColorFilter.tint(itemDescColor)
                )
            }

            // The lock badge appears only in locked sections, offset half a spacing unit right and
            // up past the box corner.
            if (!enabled) {
                Image(
                    painter = painterResource(R.drawable.ic_locked_premium),
                    contentDescription = stringResource(R.string.content_description_feature_is_lock_icon),
                    modifier = Modifier
                        .offset { IntOffset(shadowConfigPaddingAdjustment, -shadowConfigPaddingAdjustment) }
                        .size(Dimens.spacingSmall)
                        .align(Alignment.TopEnd)
                        .testTag("SurveyResultScreenSurveyFeatureLockedImage"),
                )
            }

            // The checkmark for completed items uses the same alignment and offset as the lock
            // badge. When both apply, the checkmark is drawn later and sits on top.
            if (surveyResultItem.isChecked) {
                Image(
                    painter = painterResource(R.drawable.active_armor_blue_circle_checkmark),
                    contentDescription = stringResource(R.string.survey_completed_check_image),
                    modifier = Modifier
                        .offset { IntOffset(shadowConfigPaddingAdjustment, -shadowConfigPaddingAdjustment) }
                        .align(Alignment.TopEnd)
                        .testTag("SurveyResultScreenSurveyItemImage"),
                )
            }
        }

        Spacer(modifier = Modifier.width(Dimens.spacingHorizontal))

        // Takes the width left between the icon and the arrow, so long titles and descriptions
        // wrap instead of pushing the arrow off the row.
        Column(
            modifier = Modifier
                .padding(end = Dimens.iconBoxCornerRadius)
                .weight(1.0f)
        ) {
            Text(
                text = surveyResultItem.itemTitle,
                modifier = Modifier
                    .align(Alignment.Start)
                    .testTag("SurveyResultScreenSurveyItemTitle"),
                style = MaterialTheme.typography.titleMedium,
            )
            // The description adds its own end padding on top of the column's, so it wraps earlier
            // than the title.
            Text(
                text = surveyResultItem.itemDesc,
                modifier = Modifier
                    .padding(end = Dimens.descriptionEndPadding)
                    .align(Alignment.Start)
                    .testTag("SurveyResultScreenSurveyItemDescription"),
                color = MaterialTheme.colorScheme.s(),
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // The arrow shows on every row except a checked MASTER_KEY item, whether or not the
        // section is locked.
        if ((surveyResultItem.type == UserInfoType.MASTER_KEY && !surveyResultItem.isChecked)
            || surveyResultItem.type != UserInfoType.MASTER_KEY
        ) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = stringResource(R.string.forward_arrow_icon),
                modifier = Modifier
                    .padding(top = Dimens.spacingSmall)
                    .size(Dimens.spacingSmall)
                    .testTag("SurveyResultScreenSurveyItemForward"),
            )
        }
    }
}

/**
 * Holds no screen state beyond scrolling and the measured heading height. Data arrives in uiState
 * and the sheet flag, and every action goes back out through a callback. The pending-state
 * fragment logic runs before the scaffold is laid out, and the no-network dialog after it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SurveyResultScreen(
    uiState: SurveyResultUiState,
    showPendingStateBottomSheet: Boolean,
    setShowPendingStateBottomSheet: (Boolean) -> Unit,
    navigateBack: () -> Unit,
    navigateToAndroidSettings: () -> Unit,
    onNoNetworkDialogDismissed: () -> Unit,
    navigateBackToSecurityConcerns: () -> Unit,
    navigateToSurveyRulesScreen: (SurveyResultItem) -> Unit,
) {
    // Used only to read resources for the plural heading.
    val activity = LocalContext.current.findActivity()
    val scrollState = rememberScrollState()
    // Pixel height of the heading text, written by the heading's onGloballyPositioned callback.
    // Starting at Float.MAX_VALUE keeps the scroll comparison false until the heading has been
    // measured. If the heading measures 120 px, the bar title shows once the column has scrolled
    // at least 120 px.
    var toolbarHeight = remember { Float.MAX_VALUE }

    // This block runs on every composition while the flag is set, so each step must tolerate
    // repetition. The listener is registered again, and the fragment is shown only when its dialog
    // is not already visible.
    if (showPendingStateBottomSheet) {
        // The hosting context must be a FragmentActivity; for any other context this cast throws
        // ClassCastException.
        val fragmentActivity = LocalContext.current as FragmentActivity
        val fragmentManager: FragmentManager = fragmentActivity.supportFragmentManager
        // The listener is tied to the activity's lifecycle, and registering again under the same
        // request key replaces the earlier listener. Only a result whose dismiss flag is true
        // clears the caller's flag; any other result leaves the sheet flag set.
        fragmentManager.setFragmentResultListener(
            PendingStateBannerInfoDialogFragment.REQUEST_KEY,
            fragmentActivity,
        ) { _, bundle ->
            if (bundle.getBoolean("PENDING_STATE_BANNER_INFO_DIALOG_FRAGMENT_RESULT_DISMISS")) {
                setShowPendingStateBottomSheet(false)
            }
        }

        // Reuses a fragment already registered under the tag, so a recomposition does not add a
        // second instance.
        var pendingStateBottomSheetFragment: Fragment? =
            fragmentManager.findFragmentByTag("TAG_PENDING_STATE_BANNER_INFO_DIALOG_FRAGMENT")

        if (pendingStateBottomSheetFragment == null)
            // A fresh instance receives the pending type and is labelled with the quick survey
            // result screen and the quick survey flow step.
            pendingStateBottomSheetFragment = PendingStateBannerInfoDialogFragment.newInstance(
                uiState.pendingType,
                AppScreen.QUICK_SURVEY_RESULT.value,
                FlowStep.QUICK_SURVEY.value
            )

        // The type check also smart-casts the nullable Fragment. A fragment of another type found
        // under the same tag is left alone.
        if (pendingStateBottomSheetFragment is PendingStateBannerInfoDialogFragment) {
            val dialog = pendingStateBottomSheetFragment.dialog
            // A new instance has no dialog yet, so it is shown. An existing instance is shown
            // again only if its dialog has been closed.
            if (dialog == null || !dialog.isShowing) {
                pendingStateBottomSheetFragment.show(
                    fragmentActivity.supportFragmentManager,
                    "TAG_PENDING_STATE_BANNER_INFO_DIALOG_FRAGMENT"
                )
            }
        }
    }

    // Both container colors are transparent, so the bar never changes color on scroll, and only
    // the back arrow is always visible.
    ActiveArmorScaffold(
        modifier = Modifier.background(MaterialTheme.colorScheme.background),
        topBar = {
            val contentColor = MaterialTheme.colorScheme.onSurface
            TopAppBar(
                title = {
                    // The title only appears once the screen title has scrolled out of view.
                    if (scrollState.value >= toolbarHeight) {
                        Text(text = stringResource(R.string.survey_result_title))
                    }
                },
                navigationIcon = {
                    IconButton(onClick = navigateBack) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = Color.Transparent,
                    navigationIconContentColor = contentColor,
                    titleContentColor = contentColor,
                    actionIconContentColor = contentColor,
                ),
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(scrollState)
                .testTag("SurveyResultScreenContainer")
        ) {
            // Heading row: plural title on the left, progress ring on the right, separated by a
            // weighted spacer.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.spacingHorizontal, vertical = Dimens.spacingMedium)
            ) {
                val resource = activity.resources
                val quantity = uiState.totalSurveyItemCount
                // quantity is passed twice, once to pick the plural form and once as the format
                // argument. In English, 1 picks the singular form, and 5 picks the plural form
                // with 5 filled in.
                val title = resource.getQuantityString(R.plurals.survey_result_starting_title, quantity, quantity)

                // Its measured height is written into toolbarHeight on each layout pass.
                Text(
                    text = title,
                    modifier = Modifier
                        .testTag("SurveyResultScreenTitle")
                        .align(Alignment.Top)
                        .onGloballyPositioned { coordinates ->
                            toolbarHeight = coordinates.size.height.toFloat()
                        },
                    style = MaterialTheme.typography.h(),
                )

                Spacer(modifier = Modifier.weight(1.0f))

                Box(
                    modifier = Modifier
                        .size(Dimens.progressSize)
                        .fillMaxWidth()
                        .testTag("SurveyResultScreenProgressContainer")
                        .align(Alignment.CenterVertically),
                    contentAlignment = Alignment.Center,
                ) {
                    // The sweep angle is the completed fraction of a full circle. For 3 of 4
                    // steps: 3f / 4 = 0.75, and 0.75 × 360 = 270 degrees. The Int total is
                    // promoted to Float by the division.
                    val completedStep = uiState.totalCompletedStepCount
                    val totalStep = uiState.totalSurveyItemCount
                    CircularProgressBar(
                        Dimens.progressSize,
                        Dimens.spacingTiny,
                        MaterialTheme.colorScheme.surfaceDim,
                        MaterialTheme.colorScheme.outlineVariant,
                        completedStep.toFloat() / totalStep * 360.0f,
                    )
                    // The label shows the raw counts, such as 3/4, centered over the ring.
                    Text(
                        text = "$completedStep/$totalStep",
                        modifier = Modifier
                            .testTag("SurveyResultScreenProgressData")
                            .align(Alignment.Center),
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
            }

            // Category sections and then the closing button card, all inside the same scrolling
            // column.
            SelectedSurveyItems(
                uiState = uiState,
                navigateToSurveyRulesScreen = navigateToSurveyRulesScreen
            )

            SurveyResultButtonCard(navigateBackToSecurityConcerns)
        }
    }

    // Shown beside the scaffold rather than inside its content. This screen never clears the flag
    // itself: confirm goes to navigateToAndroidSettings and dismiss goes to
    // onNoNetworkDialogDismissed.
    if (uiState.showNoNetworkDialog) {
        showNoNetworkDialog(
            titleRes = R.string.att_common_need_network_title,
            message = stringResource(R.string.att_common_no_network_message),
            tag = "NO_NETWORK_DIALOG",
            confirmButtonTextRes = R.string.network_feature_vpn_disconnect_go_to_settings,
            onConfirm = navigateToAndroidSettings,
            dismissButtonTextRes = R.string.texts_feature_text_blocking_info_cancel_button,
            onDismiss = onNoNetworkDialogDismissed,
        )
    }
}

/**
 * Warning-colored line shown above the items in locked sections. Its horizontal padding matches
 * the item rows, so the text lines up with the icon boxes.
 */
@Composable
fun RecommendedTitle(testTag: String) {
    Text(
        text = stringResource(R.string.recommended_advance_protection),
        modifier = Modifier
            .padding(
                start = Dimens.itemHorizontalPadding,
                end = Dimens.itemHorizontalPadding
            )
            .testTag(testTag),
        color = LocalCustomColorsPalette.current.warning,
        style = MaterialTheme.typography.bodySmall,
    )
}
