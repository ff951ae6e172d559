/*
 * Renders the detail view for a spam text threat alert and runs a two-step dismissal. A tap on the
 * bottom dismiss button, or the top card's cross callback, only sets the local showAlert flag. The
 * confirmation sheet shown while that flag is true decides whether the parent's dismissal callback
 * runs. Analytics go out through the three send callbacks, and the screen view is reported once on
 * entry. The timestamp is formatted here, while the header, top card and message details are
 * stateless pieces fed from the screen's parameters.
 */
package app.alert.armor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.account.AppScreen
import app.ui2.MivaLorCard
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.Dimens
import app.ui2.PrimaryButton
import app.util.formatDate
import java.util.Locale

/**
 * Callers supply the alert data and every side effect. showDismissSheet decides whether both
 * dismissal entry points, the bottom button and the top card's cross, are offered.
 */
@Composable
fun SpamTextThreatDetailScreen(
    showDismissSheet: Boolean,
    senderNumber: String,
    timestamp: Long,
    onBackClick: () -> Unit,
    onDismissAlertClick: () -> Unit,
    sendScreenViewEvent: () -> Unit,
    sendDrawerEvent: () -> Unit,
    sendNavigationClickEvent: (String, String, String) -> Unit,
) {
    // Keyed on Unit, so the screen view event is sent once when the screen enters composition, not
    // on each recomposition.
    LaunchedEffect(Unit) {
        sendScreenViewEvent()
    }
    // Plain remember keeps whether the confirmation sheet is open. It starts closed and resets if
    // this composable leaves composition. The bottom button and the cross set it to true; the
    // sheet's buttons set it back to false.
    val showAlert = remember { mutableStateOf(false) }

    if (showAlert.value) {
        // Called during composition, so it runs on every recomposition of this block while the
        // flag stays true, not only when the sheet first opens.
        sendDrawerEvent()
        // Dismiss closes the sheet before forwarding to the parent and reporting, while Keep
        // reports first and then closes. The onDismissedButton path only clears the flag and
        // reports nothing.
        DismissSpamAlertSheet(
            onDismissedButton = {
                showAlert.value = false
            },
            onDismissAlertClick = {
                showAlert.value = false
                onDismissAlertClick()
                sendNavigationClickEvent(
                    AppScreen.DISMISS_SPAM_TEXT_PROTECTION_THREAT_ALERT_DRAWER.value,
                    "spam text protection threat report",
                    "Dismiss alert",
                )
            },
            onKeepAlertClick = {
                sendNavigationClickEvent(
                    AppScreen.DISMISS_SPAM_TEXT_PROTECTION_THREAT_ALERT_DRAWER.value,
                    "spam text protection threat report",
                    "Keep alert",
                )
                showAlert.value = false
            },
        )
    }

    AppScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        topBar = {
            AppTopBar(
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
            )
        },
        bottomBar = {
            if (showDismissSheet) {
                // This only opens the confirmation sheet. The parent's onDismissAlertClick runs
                // only after the user confirms in that sheet.
                DismissAlertBottomSheet(
                    onDismissAlertClick = {
                        showAlert.value = true
                    },
                    sendNavigationClickEvent = sendNavigationClickEvent,
                )
            }
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .consumeWindowInsets(innerPadding),
        ) {
            Spacer(modifier = Modifier.height(Dimens.topSpacing))
            PossibleThreatHeader()
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            DismissAlertTopBar(
                showDismissSheet = showDismissSheet,
                timestamp = timestamp,
                onCrossClick = {
                    showAlert.value = true
                },
            )
            // Lowercasing with Locale.ROOT avoids locale-specific case rules. An AM/PM marker such
            // as "PM" becomes "pm", so a result like "03/07 2:05 PM" shows as "03/07 2:05 pm".
            val senderDate = timestamp.formatDate("MM/dd h:mm a")
                .lowercase(Locale.ROOT)
            MessageDetailsBody(
                senderNumber = senderNumber,
                senderDate = senderDate,
            )
        }
    }
}

/**
 * Card wrapper around ThreatDetailTopBarContent. showDismissSheet is forwarded as showClose, and a
 * cross tap goes straight to onCrossClick without any state of its own.
 */
@Composable
fun DismissAlertTopBar(
    showDismissSheet: Boolean,
    timestamp: Long,
    onCrossClick: () -> Unit,
) {
    // The clip uses Dimens.cardCornerRadius, and the surfaceVariant background matches the card's
    // container color, so the rounded fill looks the same with either layer.
    Card(
        modifier = Modifier
            .padding(horizontal = Dimens.horizontalPadding)
            .clip(RoundedCornerShape(Dimens.cardCornerRadius))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ThreatDetailTopBarContent(
                timestamp = timestamp,
                onCrossClick = onCrossClick,
                showClose = showDismissSheet,
            )
        }
    }
}

@Composable
fun DismissAlertBottomSheet(
    onDismissAlertClick: () -> Unit,
    sendNavigationClickEvent: (String, String, String) -> Unit,
) {
    // The surface background fills the whole bottom bar width behind the padded button.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .fillMaxWidth(),
    ) {
        // Runs the caller's callback first, then reports the click with the same screen, category
        // and label strings the confirmation sheet's Dismiss button uses.
        PrimaryButton(
            onClick = {
                onDismissAlertClick()
                sendNavigationClickEvent(
                    AppScreen.DISMISS_SPAM_TEXT_PROTECTION_THREAT_ALERT_DRAWER.value,
                    "spam text protection threat report",
                    "Dismiss alert",
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.buttonHorizontalPadding,
                    top = Dimens.horizontalPadding,
                    end = Dimens.buttonHorizontalPadding,
                    bottom = Dimens.buttonBottomPadding,
                )
                .testTag("DismissAlertBottom"),
        ) {
            Text(text = stringResource(id = R.string.dismiss_alert))
        }
    }
}

/**
 * Static header with no parameters: a warning icon in a rounded errorContainer tile above the
 * centered possible-threat headline.
 */
@Composable
fun PossibleThreatHeader() {
    Column(
        modifier = Modifier
            .padding(bottom = Dimens.headerSpacing)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(Dimens.iconContainerSize)
                .clip(RoundedCornerShape(Dimens.iconContainerCornerRadius))
                .background(MaterialTheme.colorScheme.errorContainer)
                .padding(Dimens.iconContainerPadding)
                .align(Alignment.CenterHorizontally),
        ) {
            // Color.Unspecified leaves the drawable's own colors untinted. The content description
            // text matches the icon's test tag.
            Icon(
                painter = painterResource(id = R.drawable.ic_spam_details_icon),
                contentDescription = "ScamMessageIcon",
                modifier = Modifier.testTag("ScamMessageIcon"),
                tint = Color.Unspecified,
            )
        }
        Text(
            text = stringResource(id = R.string.possible_threat_detected),
            modifier = Modifier
                .padding(start = Dimens.tagStartPadding, top = Dimens.headerSpacing)
                .align(Alignment.CenterHorizontally)
                .testTag("PossibleThreatDetectedTag"),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
    }
}

/**
 * Shows a titled card holding the preformatted date next to the sender number. An empty
 * senderNumber yields empty spaced text rather than an error.
 */
@Composable
fun MessageDetailsBody(
    senderNumber: String,
    senderDate: String,
) {
    // Spaces out the digits of the sender number, e.g. "123" -> "1 2 3"
    val spacedNumber = senderNumber.map { it.toString() }.joinToString(" ")

    Column(
        modifier = Modifier.padding(
            horizontal = Dimens.horizontalPadding,
            vertical = Dimens.sectionSpacing,
        ),
    ) {
        Text(
            text = stringResource(R.string.message_details),
            modifier = Modifier.testTag("MessageDetailsTag"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        MivaLorCard {
            // The date and spaced number sit side by side with no spacer or separator element
            // between them.
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = senderDate)
                Text(text = spacedNumber)
            }
        }
    }
}
