package insight

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import app.marketing.MarketingCardDisclaimerSheet
import app.ui2.AppBottomSheets
import error.handling.ErrorHandler
import reflect.instantiate.n_2
import passwordmanager.errors.PasswordManagerErrorHandler
import vt0.q_2
import vt0.z0_2

/**
 * Implements n_2. Each call to a() returns a new, empty LinkedHashMap.
 */
class MarketingCardDisclaimers() : n_2 {
    /**
     * The Int argument is ignored, and construction goes through the no-arg constructor.
     */
    constructor(unused: Int) : this()

    override fun a(): Any = LinkedHashMap<Any?, Any?>()

    companion object {
        @OptIn(ExperimentalMaterial3Api::class)
        @JvmStatic
        @Composable
        fun DisclaimerBottomSheet(disclaimerText: String, onDismiss: () -> Unit) {
            // The sheet opens fully expanded. Both the OK button and a dismiss request call
            // onDismiss.
            AppBottomSheets.ModalBottomSheet(
                onDismissRequest = onDismiss,
                testTag = "MarketingCardDisclaimerBottomSheet",
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                content = {
                    MarketingCardDisclaimerSheet(
                        onOkayClick = onDismiss,
                        title = disclaimerText
                    )
                }
            )
        }

        @JvmStatic
        fun createStateFlow(flowBuilder: z0_2, errorHandler: ErrorHandler): q_2 {
            // The given handler is wrapped with null as the second argument before it is passed to
            // q_2.
            val passwordManagerErrorHandler = PasswordManagerErrorHandler(errorHandler, null)
            return q_2(flowBuilder, passwordManagerErrorHandler)
        }
    }
}
