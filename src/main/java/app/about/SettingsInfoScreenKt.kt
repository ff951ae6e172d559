/*
 * Builds the Help or About settings screen in Compose. The section argument picks both the title
 * string and a fixed list of rows, each pairing a string resource with a navigation route and an
 * optional icon. On entering composition the screen reports a view through the view model's
 * tracker, then lays out a scaffold with a back button, a title, and a card of rows. Each row is
 * drawn by SettingsInfoRow, and its click handler is a SupportItemAction built from the navigate
 * callback, the item, the section and the view model.
 */
package app.about

import app.account.AppScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.att.mobilesecurity.R
import app.resources.AppUtils
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.Dimens

@Composable
fun SettingsHelpScreen(
    screenType: AboutSection,
    viewModel: SupportViewModel,
    navigate: (NavRoute) -> Unit,
) {
    // HELP reports AppScreen.HELP and every other section reports ABOUT_APP; the second argument
    // is always null.
    val sendEvent = {
        viewModel.settingsClickAndViewEvents.trackSettingsScreen(
            if (screenType == AboutSection.HELP) AppScreen.HELP.value else AppScreen.ABOUT_APP.value,
            null
        )
    }

    // The Unit key never changes, so the event fires once when the screen enters composition and
    // not again on recomposition.
    LaunchedEffect(Unit) { sendEvent() }

    // This when has no else branch, so a new AboutSection value will not compile until it gets a
    // title here and a row list below.
    val titleText = AppUtils.getString2(
        when (screenType) {
            AboutSection.ABOUT -> R.string.about_title
            AboutSection.HELP -> R.string.profile_help
        }
    )

    // List order is the on-screen row order: HELP gets two rows, ABOUT gets three, and only the
    // privacy choices row carries an extra icon.
    val sections =
        when (screenType) {
            AboutSection.HELP -> listOf(
                SettingsInfoItem(
                    R.string.help_support, NavRoute.AlertsRoute,
                    null
                ),
                SettingsInfoItem(
                    R.string.help_send_apps_logs, NavRoute.ScanRoute,
                    null
                ),
            )

            AboutSection.ABOUT -> listOf(
                SettingsInfoItem(
                    R.string.about_terms_and_conditions, NavRoute.ProfileRoute,
                    null
                ),
                SettingsInfoItem(
                    R.string.about_privacy_policy, NavRoute.SettingsRoute,
                    null
                ),
                SettingsInfoItem(
                    R.string.about_your_privacy_choices, NavRoute.PrivacyRoute,
                    R.drawable.ic_your_privacy_choices
                ),
            )
        }

    AppScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background, RectangleShape),
        topBar = {
            AppTopBar(navigationIcon = {
                IconButton(onClick = { navigate(NavRoute.HomeRoute) }) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            })
        },
    ) { innerPadding ->
        Box(Modifier) {
            // innerPadding from the scaffold keeps the content clear of the top bar.
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                Column(Modifier.padding(horizontal = Dimens.screenHorizontalPadding)) {
                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                    Text(
                        text = titleText,
                        modifier = Modifier
                            .testTag(titleText + "_title")
                            .padding(start = Dimens.titleStartPadding),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Spacer(modifier = Modifier.height(Dimens.titleBottomSpacing))

                    // Card holding the section rows
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(Dimens.cardCornerRadius))
                            .background(MaterialTheme.colorScheme.background, RectangleShape)
                            .padding(top = Dimens.cardTopPadding, bottom = Dimens.cardCornerRadius)
                            .padding(horizontal = Dimens.sectionSpacing)
                    ) {
                        // Each item's title is resolved to text first, because that text is used
                        // both as the row label and in its test tag, for example "Privacy
                        // Policy_Section".
                        sections.forEach { item ->
                            val text = AppUtils.getString2(
                                item.titleId
                            )

                            // The click handler and test tag are attached to the row's modifier,
                            // so the whole full-width row is clickable, not just the text.
                            SettingsInfoRow(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(onClick = SupportItemAction(navigate, item, screenType, viewModel))
                                    .testTag(text + "_Section"),
                                text = text,
                                extraIcon = item.extraIcon
                            )
                            // A spacer follows every row, including the last, so the card's bottom
                            // gap is this spacing plus its bottom padding.
                            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays out one row: the label, an optional drawable icon after it, then a trailing chevron pushed
 * to the far edge.
 */
@Composable
fun SettingsInfoRow(
    modifier: Modifier = Modifier,
    text: String,
    extraIcon: Int? = null,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(text = text, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
        // A null extraIcon skips the icon entirely; otherwise the value must be a drawable
        // resource id for painterResource.
        if (extraIcon != null) {
            Icon(
                painter = painterResource(extraIcon),
                contentDescription = null,
                modifier = Modifier.padding(start = Dimens.iconStartPadding)
            )
        }
        // The weighted spacer takes all leftover width, so the chevron stays at the trailing edge
        // however short the label is.
        Spacer(modifier = Modifier.weight(1f, fill = true))
        Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = null)
    }
}
