/*
 * Draws the account header of a threat detail item: a card titled with the account's name, or with
 * the platform name when no name is known. Beneath the card, the platform name appears as a label
 * only when the card shows the user's name, so the platform name is shown exactly once.
 */
package evlavan

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.calbetra.SocialMediaMonitoringState
import app.calbetra.SocialPlatform
import app.ui2.ArmorCards
import app.ui2.Dimens
import app.resources.AppUtils

class SocialMediaDetailItem(
    private val alert: SocialMediaMonitoringState?,
    private val columnScope: ColumnScope,
    private val siteKey: SocialPlatform
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // userName is preferred, then displayName. A null alert or account yields "", so when both
        // names are null the card takes the platform-name title and no label is shown.
        val userName = alert?.account?.userName ?: alert?.account?.displayName ?: ""
        // align is a ColumnScope extension, so the column's scope is entered to build the
        // modifier.
        val centerModifier = with(columnScope) { Modifier.align(Alignment.CenterHorizontally) }

        // imageData is null when the alert or its account is absent.
        ArmorCards.NamedIconCard(
            title = if (userName.isNotEmpty()) userName else AppUtils.getString2(platformNameRes(siteKey)),
            isConfirmation = false,
            testTag = "SocialMediaThreatDetailScreen",
            modifier = centerModifier,
            imageData = alert?.account?.accountUrl,
        )

        Spacer(modifier = Modifier.height(Dimens.Dp8))

        // The platform name is shown below the card only when the card title is the user name
        if (userName.isNotEmpty()) {
            val label = AppUtils.getString2(platformNameRes(siteKey))
            Text(
                text = label,
                modifier = with(columnScope) { Modifier.align(Alignment.CenterHorizontally) }
                    .testTag("SocialMediaThreatDetailScreen_social_media_name"),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
