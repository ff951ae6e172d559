/*
 * Builds the get-started card body as a ColumnScope lambda held in a top-level value, so a card
 * host can pass it straight in as content. It stacks a title row with an arrow, a description and
 * an illustration. None of these elements handles clicks, so any tap behaviour must come from the
 * card that hosts this content.
 */
package app.dashboard.cardactions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.resources.getString2
import app.ui2.Dimens
import com.att.mobilesecurity.R

/**
 * Content of the get started card.
 */
val cardContent: @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier
            .padding(horizontal = Dimens.CardHorizontalPadding)
            .padding(top = Dimens.CardTopPadding)
    ) {
        // weight(1f) lets the title take the remaining row width, pushing the arrow to the right
        // edge.
        Text(
            text = getString2(R.string.lets_get_started),
            modifier = Modifier.weight(1f).testTag("GetStartedScreenTagTitleText"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
        // The arrow is decorative only: it has no click handler and an empty content description.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier.testTag("GetStartedScreenTagArrowImage")
        )
    }
    Text(
        text = getString2(R.string.take_a_quick_survey_an_let_us_know_where_shall_we_get_start),
        modifier = Modifier
            .padding(horizontal = Dimens.CardHorizontalPadding)
            .padding(top = Dimens.CardTopPadding)
            .testTag("GetStartedScreenTagDescriptionTitleText"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )
    Image(
        painter = painterResource(id = R.drawable.ic_get_started),
        contentDescription = "",
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("GetStartedScreenTagImage")
            .padding(horizontal = Dimens.CardImagePadding)
            .padding(top = Dimens.CardImageTopPadding, bottom = Dimens.CardImagePadding)
    )
}
