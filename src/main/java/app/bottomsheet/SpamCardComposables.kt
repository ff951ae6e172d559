package app.bottomsheet

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.e2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.resources.AppUtils

object SpamCardComposables {
    /**
     * Notice shown when spam calls need review.
     */
    val reviewNeededContent: @Composable () -> Unit = {
        val text = AppUtils.getString2(com.att.mobilesecurity.R.string.calls_and_texts_leading_spam_calls_review_needed)
        val textStyle = e2_2.b(MaterialTheme, currentComposer)

        Text(
            text = text,
            color = MaterialTheme.colorScheme.p(),
            style = textStyle
        )
    }

    /**
     * Renders nothing, for a card slot that must be filled but shows no content.
     */
    val emptyCardContent: @Composable () -> Unit = {
        // No operation for empty composable
    }
}
