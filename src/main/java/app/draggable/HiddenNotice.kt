/*
 * Shows a notice that the overlay is hidden, with an uppercase undo label that calls the caller's
 * callback when tapped. A padded Box wraps a full-width Column with a rounded background, and the
 * Column stacks the title above the undo label. The composable keeps no state of its own, so what
 * undoing does is left entirely to undoHiding.
 */
package app.draggable

import app.resources.AppUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.di.components.alpha
import com.att.mobilesecurity.R
import app.ui2.Dimens
import app.shape.CornerShapes

// "Overlay hidden" notice with undo option
@Composable
fun showHiddenNotice(
    undoHiding: () -> Unit,
) {

    // Bottom padding is applied first in the chain, and then 0.7f is passed to alpha.
    Box(
        modifier = Modifier.padding(bottom = Dimens.Dp14Alt).alpha(0.7f),
        contentAlignment = Alignment.b,
    ) {
        // The Column pads only horizontally, so its height comes from the vertical padding on the
        // two Text children.
        Column(
            modifier = Modifier.background(
                color = MaterialTheme.colorScheme.G(),
                shape = CornerShapes.allCorners(Dimens.Dp6Alt)
            ).fillMaxWidth().padding(horizontal = Dimens.Dp9),
            verticalArrangement = Arrangement.d,
            horizontalAlignment = Alignment.n,
        ) {
            // The title's vertical padding sets most of the notice's height and spaces it from the
            // undo label.
            Text(
                text = AppUtils.getString2(R.string.chrome_protection_overlay_hidden),
                modifier = Modifier.align(Alignment.n).padding(vertical = Dimens.Dp14Alt),
                color = MaterialTheme.colorScheme.z(),
                style = MaterialTheme.typography.titleMedium,
            )

            // Kotlin's uppercase() uses invariant rules, so the resource can stay in normal case
            // and still show in capitals.
            Text(
                text = AppUtils.getString2(R.string.chrome_protection_undo).uppercase(),
                modifier = Modifier.clickable {
                    // clickable comes before padding in the chain, so the padded area around the
                    // label also responds to taps.
                    undoHiding()
                }.align(Alignment.p).padding(horizontal = Dimens.Dp4Alt, vertical = Dimens.Dp10),
                color = MaterialTheme.colorScheme.z(),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
