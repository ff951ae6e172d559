/*
 * Stores a title and modifier and, when invoked as a composable, renders WhatsNewFeatures with
 * both.
 */
package app.whatsnew.existinguser

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ExistingUserTitleRecomposer(
    private val title: String,
    private val modifier: Modifier
) {


    @Composable
    operator fun invoke() {
        WhatsNewFeatures(
            modifier = modifier,
            title = title
        )
    }


}
