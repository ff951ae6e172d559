/*
 * Defines a card body as a ColumnScope lambda that stacks a headline title, a first message, an
 * image and a second message, all from resources, with fixed spacers between them. Each element
 * fills the available width and carries its own test tag.
 */
package app.calls.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.e2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.animation.FormatHelpers
import app.ui.effects.Image
import app.ui.spacing.Spacer
import app.ui2.Dimens

/**
 * Only holds the lambda, so callers must run it with a ColumnScope receiver, such as inside a
 * Column.
 */
object CaCardComposables {
    /**
     * The texts are padded by Dimens.Dp24 horizontally while the image uses only Dimens.Dp8, so
     * the image spans wider than the text. A Dp24 spacer separates the first message from the
     * image, and a trailing Dp32 spacer leaves room below the second message. The test tags are
     * the names UI tests use to find these nodes, so renaming one changes what those lookups
     * match.
     */
    val caCardContent: @Composable ColumnScope.() -> Unit = {
        val modifier = Modifier
        val contentModifier = modifier.fillMaxWidth(1.0F)
        val dimens = Dimens
        val horizontalPadding = contentModifier.padding(horizontal = dimens.Dp24)

        Text(
            text = e2_2.c(modifier, dimens.Dp24, currentComposer, com.att.mobilesecurity.R.string.calls_and_texts_ca_title, currentComposer),
            modifier = horizontalPadding.testTag("ElroRioCaScreenTitle"),
            style = FormatHelpers.getHeadlineTextStyle(MaterialTheme)
        )

        Text(
            text = e2_2.c(modifier, dimens.Dp12, currentComposer, com.att.mobilesecurity.R.string.calls_and_texts_ca_message1, currentComposer),
            modifier = modifier.fillMaxWidth(1.0F).padding(horizontal = dimens.Dp24)
                .testTag("CallsAndTextsCaScreenMessage1"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )

        Spacer(modifier.height(Dimens.Dp24))

        Image(
            painter = painterResource(com.att.mobilesecurity.R.drawable.ic_ca_user_call_insight_leading_card),
            contentDescription = null,
            modifier = modifier.fillMaxWidth(1.0F).padding(horizontal = dimens.Dp8)
                .testTag("ElroRioCaScreenImage"),
            contentScale = ContentScale.a_2.d
        )

        Text(
            text = e2_2.c(modifier, dimens.Dp24, currentComposer, com.att.mobilesecurity.R.string.calls_and_texts_ca_message2, currentComposer),
            modifier = modifier.fillMaxWidth(1.0F).padding(horizontal = dimens.Dp24)
                .testTag("CallsAndTextsCaScreenMessage2"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )

        Spacer(modifier.height(dimens.Dp32))
    }
}
