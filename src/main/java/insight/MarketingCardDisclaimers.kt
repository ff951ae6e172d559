/*
 * Combines a Gson map constructor with two static helpers. One helper is a Compose bottom sheet
 * that shows marketing disclaimer text, and the other wraps a flow so its failures reach an error
 * handler. The constructor part and the companion functions share no state.
 */
package insight

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import app.marketing.MarketingCardDisclaimerSheet
import app.result.ResourceState
import app.ui2.MivaLorModalBottomSheet
import com.google.gson.internal.ObjectConstructor
import error.handling.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import passwordmanager.errors.PasswordManagerErrorHandler

/**
 * Gson's ObjectConstructor for maps. Each call to construct() returns a new, empty LinkedHashMap.
 */
class MarketingCardDisclaimers() : ObjectConstructor<Any> {
    /**
     * The secondary constructor discards its argument and delegates to the no-argument one.
     */
    constructor(unused: Int) : this()

    override fun construct(): Any = LinkedHashMap<Any?, Any?>()

    companion object {
        @OptIn(ExperimentalMaterial3Api::class)
        @JvmStatic
        @Composable
        fun DisclaimerBottomSheet(disclaimerText: String, onDismiss: () -> Unit) {
            // The sheet opens fully expanded because the partially expanded state is skipped.
            // Dismissing the sheet and tapping okay both call the same onDismiss.
            MivaLorModalBottomSheet(
                onDismissRequest = onDismiss,
                testTag = "MarketingCardDisclaimerBottomSheet",
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                content = {
                    MarketingCardDisclaimerSheet(
                        onOkayClick = onDismiss,
                        heroDisclaimer = disclaimerText
                    )
                }
            )
        }

        // Returns a new flow without starting it; nothing runs until it is collected.
        @JvmStatic
        fun createStateFlow(flowBuilder: Flow<ResourceState<Any, Any>>, errorHandler: ErrorHandler<Any>): Flow<ResourceState<Any, Any>> {
            // A failure of the flow is handed to the error handler and emitted as its error state.
            val passwordManagerErrorHandler = PasswordManagerErrorHandler(errorHandler)
            // catch only intercepts exceptions raised upstream, so exceptions thrown by the
            // downstream collector still propagate. The handler receives the FlowCollector as
            // this, which lets it emit.
            return flowBuilder.catch { passwordManagerErrorHandler(this, it) }
        }
    }
}
