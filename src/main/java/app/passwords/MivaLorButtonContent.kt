/*
 * Keeps one shared composable row lambda that draws the download browser extension button label.
 */
package app.passwords

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object MivaLorButtonContent {
    val mivaLorButtonLambda: @Composable RowScope.() -> Unit = {
        DownloadExtensionButtonContent()
    }
}
