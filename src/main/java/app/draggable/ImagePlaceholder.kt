/*
 * Shows a placeholder icon: a white-tinted vector inside a white-bordered circle over the surface
 * color at half alpha, inset by 10 dp of padding on every side.
 */
package app.draggable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.Dimens
import com.att.mobilesecurity.R

@Composable
fun ImagePlaceholder() {
    // Read from the current resources, so the content description follows the active locale.
    val description = stringResource(id = R.string.image_desc_null)
    Box(
        Modifier.padding(10.dp)
    ) {
        // Background and border come before size in the chain, yet both draw at the final
        // Dimens.Dp40Alt size, since size sets the bounds of the node they wrap.
        Icon(
            imageVector = o0.b_2.a(),
            contentDescription = description,
            modifier =
                Modifier
                    .background(
                        MaterialTheme.colorScheme.surface.copy(alpha = 0.5f),
                        shape = CircleShape
                    ).border(
                        width = 1.dp,
                        color = colorResource(id = R.color.white),
                        shape = CircleShape,
                    ).size(Dimens.Dp40Alt),
            tint = colorResource(id = R.color.white),
        )
    }
}
