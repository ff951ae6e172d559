/*
 * Holds two reusable composable lambdas for the spam card: a review-needed label and empty
 * content.
 */
package app.bottomsheet

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import theme.buttonTextStyle

object SpamCardComposables {
    /**
     * Looks up the string on each composition and draws it in the surfaceVariant color with the
     * button text style.
     */
    val reviewNeededContent: @Composable () -> Unit = {
        val text = AppUtils.getString2(com.att.mobilesecurity.R.string.calls_and_texts_leading_spam_calls_review_needed)
        val textStyle = MaterialTheme.buttonTextStyle

        Text(
            text = text,
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = textStyle
        )
    }

    val emptyCardContent: @Composable () -> Unit = {
        // No operation for empty composable
    }
}
