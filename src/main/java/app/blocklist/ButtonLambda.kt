/*
 * Adapts a click callback into a composable that shows UpIconButton wired to it.
 */
package app.blocklist

import app.ui2.UpIconButton

class ButtonLambda(@JvmField val onClick: () -> kotlin.Unit) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        UpIconButton(onClick = onClick)
    }
}
