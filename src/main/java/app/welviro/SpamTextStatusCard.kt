/*
 * Draws a full-width card with rounded corners on the theme's error-container colour, holding a
 * title and a body text from string resources.
 */
package app.welviro

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui2.Dimens
import com.att.mobilesecurity.R

/**
 * The warning on the spam text education screen while the SMS and contacts permissions that the
 * protection needs are missing.
 */
@Composable
fun SpamTextStatusCard() {
    // The test tag lets UI tests find the card, and the outer padding spaces the card from the
    // screen edges.
    Surface(
        modifier = Modifier.fillMaxWidth().padding(Dimens.horizontalPadding).testTag("SpamTextStatusCard"),
        shape = RoundedCornerShape(Dimens.cardCornerRadius),
        color = MaterialTheme.colorScheme.errorContainer,
    ) {
        // This inner padding spaces the two texts from the card's edges; the texts stack top to
        // bottom, with the title first.
        Column(Modifier.padding(Dimens.contentPadding)) {
            Text(stringResource(R.string.permissions_required), style = MaterialTheme.typography.titleSmall)
            Text(
                stringResource(R.string.sms_and_contact_permissions_are_required_to_turn_on_spam_text_protection),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
