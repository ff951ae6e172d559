/*
 * Shows an indeterminate circular progress spinner inside a full-width card, inset horizontally
 * and pushed down from above by fixed Dimens spacing.
 */
package app.welviro

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.MivaLorCard
import app.ui2.Dimens

@Composable
fun LoadingIndicator() {
    MivaLorCard(
        Modifier.fillMaxWidth()
            .padding(horizontal = Dimens.Dp18)
            .padding(top = Dimens.Dp28)
    ) {
        CircularProgressIndicator()
    }
}
