/*
 * Compose header for a root-detection detail screen: a spaced card holding a notification banner,
 * a "what's at risk" title and a description, followed by a bold "let's fix this together"
 * heading. The banner's action is built from the shared expandedState. The ColumnScope passed to
 * the constructor is kept so the heading outside the card can still be centred horizontally.
 */
package com.att.mobilesecurity.ui.devicescan

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui2.MivaLorBaseCard
import app.ui2.Dimens
import com.att.mobilesecurity.R

class FixHeaderItem(private val columnScope: ColumnScope, private val detailText:String, private val expandedState: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(
            modifier = Modifier.height(Dimens.Dp28)
        )
        // The Text calls inside use Modifier.align(Alignment.CenterHorizontally), which is a
        // ColumnScope extension, so this card's content lambda provides a column receiver.
        MivaLorBaseCard {
            RootDetectionNotification(
                testTag = "RootAccessDetectDetailScreen",
                infoText = detailText,
                action = remember(expandedState) { MarkVisibleAction(expandedState) }
            )
            Spacer(
                modifier = Modifier.height(Dimens.CardContentTopSpacing)
            )
            Text(
                text = stringResource(R.string.whats_at_risk),
                modifier = Modifier.padding(
                    horizontal = Dimens.Dp24
                ).align(Alignment.CenterHorizontally)
                    .testTag("RootAccessDetectDetailScreen_card_title"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(
                modifier = Modifier.height(Dimens.Dp12)
            )
            Text(
                text = stringResource(R.string.root_detect_detail_description),
                modifier = Modifier.padding(
                    horizontal = Dimens.Dp24
                ).align(Alignment.CenterHorizontally)
                    .testTag("RootAccessDetectDetailScreen_card_description"),
                color = MaterialTheme.colorScheme.surfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(
                modifier = Modifier.height(Dimens.Dp16)
            )
        }
        Spacer(
            modifier = Modifier.height(Dimens.Dp28)
        )
        // This Text sits outside the card's column receiver, so it borrows the stored columnScope
        // to get the align modifier.
        Text(
            text = stringResource(R.string.lets_fix_this_together),
            modifier = with(columnScope) { Modifier.align(Alignment.CenterHorizontally) }
                .testTag("RootAccessDetectDetailScreen_fix_header"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.titleMedium.copy(
                fontWeight = FontWeight.Bold
            )
        )
    }
}
