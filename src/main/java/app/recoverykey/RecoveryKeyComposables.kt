/*
 * Holds the recovery key composables as reusable lambda values, so callers can pass the info icon
 * and the two button labels as slot content.
 */
package app.recoverykey

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Composable references.
 */
internal object RecoveryKeyComposables {
    val infoIconLambda: @Composable () -> Unit = { InfoIconComposable() }
    val downloadButtonLambda: @Composable RowScope.() -> Unit = { DownloadAndPrintButtonComposable() }
    val storedButtonLambda: @Composable RowScope.() -> Unit = { StoredButtonComposable() }
}
