/*
 * Renders a screen of identity and password threats grouped by threat type. It sends a screen-view
 * callback once, then shows a count caption and a lazy list. The list has one entry per type key
 * found in `state.items`, taken in the order of `preDefinedThreatOrder`. Each entry has a header,
 * an optional password description and a card of clickable items. A tapped item is passed back
 * through `onItemClick`.
 */
package app.idpassword.threats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import app.animation.captionTextStyle
import app.animation.screenBackgroundColor
import app.resources.getStringResource
import app.resources.getStringWithArgs
import app.ui2.MivaLorCard
import app.ui2.AppLayout
import app.ui2.AppTopBar as CenterAlignedTopAppBar
import app.ui2.Dimens.Dp12
import app.ui2.Dimens.Dp18
import app.ui2.Dimens.Dp24
import app.ui2.Dimens.Dp28
import app.ui2.UpIconButton

import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.alert.ListHeader

@Composable
fun IdPasswordThreatsScreen(
    state: IdPasswordThreatsScreenUiState,
    showPasswordDescription: Boolean,
    preDefinedThreatOrder: List<String>,
    onUpClick: () -> Unit,
    modifier: Modifier = Modifier,
    onItemClick: (IdPasswordThreatsItem) -> Unit,
    sendScreenViewEvent: () -> Unit
) {
    // Keyed on `Unit`, the effect runs when the composable enters composition, not on later
    // recompositions, so the screen view is reported once per visit.
    LaunchedEffect(Unit) { sendScreenViewEvent() }
    AppLayout(
        modifier = modifier,
        topBar = {
            CenterAlignedTopAppBar(
                title = { },
                navigationIcon = { UpIconButton(onClick = onUpClick) }
            )
        },
        containerColor = MaterialTheme.screenBackgroundColor
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // `threatCount` is only a format argument and is separate from `items`, so the caption
            // appears even when the count is zero or the list is empty.
            Text(
                getStringWithArgs(R.string.id_password_screen_threat_count, state.threatCount),
                modifier = Modifier
                    .padding(horizontal = Dp18)
                    .testTag("IdPasswordThreatsScreenThreatsCount"),
                color = MaterialTheme.colorScheme.onTertiaryContainer,
                style = MaterialTheme.captionTextStyle
            )

            LazyColumn {
                // Only threat types that have items are shown, in the predefined order
                val groupedOrder = preDefinedThreatOrder.filter { state.items.keys.contains(it) }
                // With order `[Passwords, Emails, Phones]` and item keys `{Phones, Passwords}`,
                // this renders Passwords then Phones. A key missing from the order list never
                // appears. A type repeated in the order list renders twice.
                items(groupedOrder) { threatType ->
                    ListHeader(threatType, "IdPasswordThreatsScreen" + threatType)
                    // The key is compared with the localized "passwords" string, so keys must hold
                    // the displayed text for the description to appear. The same text is shown as
                    // the header.
                    if (threatType == getStringResource(R.string.passwords) && showPasswordDescription) {
                        Spacer(modifier = Modifier.height(Dp12))
                        DescriptionRow(
                            modifier = Modifier.padding(horizontal = Dp18),
                            testTag = "IdPasswordThreatsScreenPasswordDescription",
                            icon = R.drawable.ic_alert_29,
                            description = getStringResource(R.string.id_password_description)
                        )
                    }
                    Spacer(modifier = Modifier.height(Dp28))
                    MivaLorCard(
                        modifier = Modifier.padding(horizontal = Dp24)
                    ) {
                        Spacer(modifier = Modifier.height(Dp24))
                        // The lookup cannot miss because `groupedOrder` holds only present keys.
                        // An empty list leaves just the top spacer in the card.
                        state.items[threatType]?.forEach {
                            ThreatListItem(
                                threatsItem = it,
                                testTag = "IdPasswordThreatsScreen" + it.title,
                                onClick = {
                                    onItemClick(it)
                                }
                            )
                            // A spacer after every item, plus the one above the loop, gives equal
                            // 24dp padding above the first row and below the last.
                            Spacer(modifier = Modifier.height(Dp24))
                        }
                    }
                }
            }

        }
    }
}
