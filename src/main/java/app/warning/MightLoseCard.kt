/*
 * Renders the might-lose card in Compose: a titled outer card holding one inner card per feature
 * warning, in list order. Each inner card shows a progress circle or a resolved title, an optional
 * subtitle and an icon. Items of the MonitoredIdAndPass type also get an export button wired to
 * the shared click callback. Test tags built from each feature's key let UI tests find every
 * element.
 */
package app.warning

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui2.MivaLorBaseCard
import app.ui2.MivaLorOutlinedButton
import app.ui2.Dimens

@Composable
fun MightLoseCard(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    items: List<FeatureWarning>,
    exportMyDataClick: () -> Unit
) {
    MivaLorBaseCard(
        modifier = modifier.fillMaxWidth()
    ) {
        Column(modifier = Modifier.padding(Dimens.spacingLarge)) {
            Text(
                text = stringResource(titleRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("MightLoseTitle"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.height(Dimens.spacingMedium))
            // Each item gets a small spacer above it, so the first item sits a medium plus a small
            // gap below the title, and an empty list leaves only the medium gap.
            items.forEach { feature ->
                Spacer(modifier = Modifier.height(Dimens.spacingSmall))
                // The same export callback goes to every item; only items that draw the export
                // button use it.
                MightLoseFeatureItem(feature = feature, exportMyDataClick = exportMyDataClick)
            }
        }
    }
}

/**
 * Draws one feature as a nested card with a lighter container colour; its vertical padding comes
 * from the top and bottom spacers rather than from a modifier.
 */
@Composable
fun MightLoseFeatureItem(feature: FeatureWarning, exportMyDataClick: () -> Unit) {
    MivaLorBaseCard(
        modifier = Modifier,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
    ) {
        Spacer(modifier = Modifier.height(Dimens.contentPadding))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.contentPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left column holds the title (or progress circle) and the subtitle; SpaceBetween
            // pushes the icon to the far right of the row.
            Column {
                // While the monitored services state is still loading, a progress circle replaces the title
                if (feature is FeatureWarningItem && feature.state == MightLoseUiState.Initial) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(Dimens.spacingMedium)
                            .testTag("ServiceMonitoringProgressCircle"),
                        color = MaterialTheme.colorScheme.outlineVariant,
                        trackColor = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.2f),
                        strokeWidth = Dimens.progressStrokeWidth
                    )
                    // Adds a gap between the progress circle and any subtitle below it.
                    Spacer(modifier = Modifier.height(Dimens.spacingExtraSmall))
                } else {
                    // Each test tag is the feature key plus a suffix, so tags stay distinct when
                    // several features are on screen.
                    Text(
                        text = feature.titleSource.resolve(),
                        modifier = Modifier.testTag(feature.key + "MightLoseTitle"),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                // The text resolved from iconSource serves as the subtitle; when it is empty, the
                // subtitle Text is left out entirely.
                val subTitle = feature.iconSource.resolve()
                if (subTitle.isNotEmpty()) {
                    Text(
                        text = subTitle,
                        modifier = Modifier.testTag(feature.key + "MightLoseSubTitle"),
                        color = MaterialTheme.colorScheme.surfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // The icon and its accessibility description both come from resource IDs held by the
            // feature.
            Image(
                painter = painterResource(id = feature.iconRes),
                contentDescription = stringResource(feature.descriptionRes),
                modifier = Modifier.testTag(feature.key + "MightLoseIcon")
            )
        }
        // Only this item type shows the export button, placed below the row after a large gap.
        if (feature is FeatureWarningItem.MonitoredIdAndPass) {
            Spacer(modifier = Modifier.height(Dimens.spacingLarge))
            // The button content is the shared lambda from MightLoseCardSingletons rather than a
            // new lambda written here.
            MivaLorOutlinedButton(
                onClick = exportMyDataClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.contentPadding)
                    .testTag("MightLoseExportDataButton"),
                content = MightLoseCardSingletons.exportButtonContent
            )
        }
        Spacer(modifier = Modifier.height(Dimens.contentPadding))
    }
}
