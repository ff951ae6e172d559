/*
 * Defines a shared composable that draws a centered progress indicator, tinted with whichever
 * content color is current where it is invoked.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Held as a top-level value, so every caller reuses one lambda instance.
 */
internal val contentLambda: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        progressIndicator(
            modifier = Modifier.size(Dimens.progressIndicatorSize),
            color = LocalContentColor.current,
            strokeWidth = Dimens.progressStrokeWidth,
        )
    }
}
