/*
 * Shows a modal bottom sheet telling the user that VPN setup has finished, with a title, two
 * headed sections (auto-connect VPN and safe-browsing VPN) and an OK button. BriroRoCompleteDrawer
 * puts BriroRoCompleteContent inside the sheet and hands it the same dismiss callback. The caller
 * supplies the SheetState and decides when the drawer is shown. All text comes from string
 * resources through getString.
 */
package app.safebrowsing

import androidx.activity.l_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import app.animation.getString
import app.ui2.Dimens
import app.ui2.MivaLorModalBottomSheet as ModalBottomSheet
import app.ui2.Sentiment
import app.ui2.StyledButton
import com.att.mobilesecurity.R

/**
 * Opt-in is needed because SheetState is part of the experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BriroRoCompleteDrawer(
    sheetState: SheetState,
    onBriroRoDrawerDismissed: () -> Unit,
){
    // A dismiss request and the OK button both call onBriroRoDrawerDismissed, so the caller
    // handles closing in one place.
    ModalBottomSheet(
        onDismissRequest = onBriroRoDrawerDismissed,
        testTag = "vpn_setup_complete_drawer",
        modifier = Modifier.d(1f),
        sheetState = sheetState,
    ) {
        // No modifier is passed, so the content uses its default Modifier plus its own padding and
        // test tag.
        BriroRoCompleteContent(
            onBriroRoDrawerDismissed = onBriroRoDrawerDismissed
        )
    }
}

/**
 * Public so the content can be shown without the sheet; the given modifier comes before the
 * padding and test tag, so a caller's modifier sits outside them.
 */
@Composable
fun BriroRoCompleteContent(
    modifier: Modifier = Modifier,
    onBriroRoDrawerDismissed: () -> Unit
){
    // Vertical gaps come from the arrangement, so no Text needs padding of its own, and the
    // horizontal padding applies to every child, the button included.
    Column(
        modifier
            .padding(horizontal = Dimens.Dp40)
            .testTag("vpn_setup_complete_drawer")
        , verticalArrangement = Arrangement.spacedBy(Dimens.Dp24)) {

        Text(
            text = getString(R.string.vpn_setup_completed_dialog_title),
            color = MaterialTheme.colorScheme.onTertiaryContainer,
            style = l_2.e(MaterialTheme, currentComposer)
        )

        // Each section is a heading in onTertiaryContainer followed by a description in
        // onSurfaceVariant; headings copy bodyLarge and change only the font weight.
        Text(
            text = getString(R.string.vpn_setup_completed_dialog_auto_connect_vpn_title),
            color = MaterialTheme.colorScheme.onTertiaryContainer,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.j)
        )
        Text(
            text = getString(R.string.vpn_setup_completed_dialog_auto_connect_vpn_desc),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
        // Second section repeats the heading and description pattern of the first.
        Text(
            text = getString(R.string.vpn_setup_completed_dialog_safe_browsing_vpn_title),
            color = MaterialTheme.colorScheme.onTertiaryContainer,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.j)
        )
        Text(
            text = getString(R.string.vpn_setup_completed_dialog_safe_browsing_vpn_desc),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
        // The label comes from ConfirmButtonLambdas.okButton instead of getString like the texts
        // above.
        StyledButton(
            onClick = onBriroRoDrawerDismissed,
            buttonText = ConfirmButtonLambdas.okButton,
            modifier = Modifier.d(1f)
                .testTag("vpn_setup_complete_drawer_ok_button"),
            sentiment = Sentiment.POSITIVE
        )
    }
}
