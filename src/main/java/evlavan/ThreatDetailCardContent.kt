/*
 * Draws the inside of a threat-category card. It shows a clickable category header, a "what's at
 * risk" title and a description chosen by category. When alerts are given, it ends with the alert
 * list. Clicks from the header and from the list are wrapped in actions that attach the selected
 * platform and category before they reach onSelect.
 */
package evlavan

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import app.calbetra.SocialMediaMonitoringAlert
import app.calbetra.SocialPlatform
import app.ui2.Dimens
import java.time.Instant

@Composable
fun ColumnScope.ThreatDetailCardContent(
    threatCategory: ThreatCategory,
    alerts: List<SocialMediaMonitoringAlert>?,
    onSelect: (ThreatItemEvent) -> Unit,
    platformSelected: SocialPlatform,
    selectedTabIndex: MutableState<Boolean>,
    onTabSelected: (String?, SocialPlatform) -> Unit,
    formatTimestamp: (Instant) -> String
) {
    // The header's click action also receives selectedTabIndex, so a header click can read or
    // change that shared state.
    ThreatCategoryHeader(
        threatCategory,
        ThreatHeaderClickAction(onSelect, platformSelected, threatCategory, selectedTabIndex)
    )

    Spacer(Modifier.height(Dimens.titleTopSpacing))
    val title = stringResource(R.string.whats_at_risk)
    // The test tags on this Text and on the description below identify them in UI tests.
    Text(
        text = title,
        modifier = Modifier
            .padding(horizontal = Dimens.cardHorizontalPadding)
            .align(Alignment.CenterHorizontally)
            .testTag("SocialMediaThreatDetailScreen_card_title"),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge
    )

    Spacer(Modifier.height(Dimens.titleBottomSpacing))

    // This when has no else branch, so it must cover every ThreatCategory. A new category will not
    // compile until it is given a description string here.
    Text(
        text = stringResource(
            when (threatCategory) {
                ThreatCategory.InappropriateBehavior -> R.string.social_media_monitoring_detail_card_inapp_description
                ThreatCategory.AccountBehavior -> R.string.social_media_monitoring_detail_card_identity_description
                ThreatCategory.ScamsCategory -> R.string.social_media_monitoring_detail_card_security_description
                ThreatCategory.MaliciousCategory -> R.string.social_media_monitoring_detail_card_malicious_description
                ThreatCategory.PhysicalCategory -> R.string.social_media_monitoring_detail_card_physical_description
            }
        ),
        modifier = Modifier
            .padding(horizontal = Dimens.cardHorizontalPadding)
            .align(Alignment.CenterHorizontally)
            .testTag("SocialMediaThreatDetailScreen_card_description"),
        color = MaterialTheme.colorScheme.surfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )

    Spacer(Modifier.height(Dimens.descriptionBottomSpacing))

    // A null list means no list is drawn and the card ends after the spacing. An empty, non-null
    // list is still passed to threatList.
    if (alerts != null) {
        threatList(
            alerts,
            onTabSelected,
            formatTimestamp,
            ThreatAlertClickAction(onSelect, platformSelected, threatCategory)
        )
    }
}
