/*
 * Public aliases for the internal cancel and OK label composables.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

val cancelButton: @Composable RowScope.() -> Unit = CancelButtonText

val okButton: @Composable RowScope.() -> Unit = OkButtonText
