/*
 * Function object that calls readVideoFrameHeader with a captured column scope, the email input
 * state, and the email, confirm-email and submit callbacks. Compose calls it with a composer. It
 * discards the incoming flags and passes the stored changedFlags, with the lowest bit set, through
 * updateChangedFlags instead.
 */
package app.ui.emailalert

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.fenrorel.SampleEmailInputUiState
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ArmorScopeContent(
    val scope: ColumnScope,
    val uiState: SampleEmailInputUiState,
    val onEmailChanged: (String) -> Unit,
    val onConfirmEmailChanged: (String) -> Unit,
    val onSubmit: () -> Unit,
    val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        readVideoFrameHeader(
            scope,
            uiState,
            onEmailChanged,
            onConfirmEmailChanged,
            onSubmit,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
