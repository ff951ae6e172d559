/*
 * Re-runs the export screen body when its composition scope restarts. Every argument captured at
 * construction is passed unchanged to ExportFormatScreen.ExportDataBody. The incoming changed
 * value is not used. Instead, the stored changedFlags, with its lowest bit set by ORing in 1, and
 * the stored defaultsFlags are each passed through updateChangedFlags before being forwarded.
 */
package quaretor

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat
import h0.FormState
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import app.scan9.RecomposeScopeImplKt

class ExportScreenContentLambda(
    private val formState: QuareTorUiState,
    private val scrollState: ScrollState,
    private val scope: CoroutineScope,
    private val focusRequester: FormState,
    private val onFormatChanged: (ExportDataFormat) -> Unit,
    private val onSubmit: () -> Unit,
    private val onPasswordChanged: (String) -> Unit,
    private val onPasswordValidChanged: (Boolean) -> Unit,
    private val onConfirmChanged: (String) -> Unit,
    private val onConfirmValidChanged: (Boolean) -> Unit,
    private val onMasterChanged: (String) -> Unit,
    private val onMasterValidChanged: (Boolean) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val changedFlags: Int,
    private val defaultsFlags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        ExportFormatScreen.ExportDataBody(
            formState,
            scrollState,
            scope,
            focusRequester,
            onFormatChanged,
            onSubmit,
            onPasswordChanged,
            onPasswordValidChanged,
            onConfirmChanged,
            onConfirmValidChanged,
            onMasterChanged,
            onMasterValidChanged,
            keyboardController,
            composer,
            RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1),
            RecomposeScopeImplKt.updateChangedFlags(defaultsFlags)
        )
    }
}
