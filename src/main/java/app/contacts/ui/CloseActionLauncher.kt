/*
 * Handles a close tap by launching onClose in the given coroutine scope, then reporting a close
 * action on the close X element through resultCallback.
 */
package app.contacts.ui

import app.account.UiElementType
import app.account.UserAction2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CloseActionLauncher(
    private val scope: CoroutineScope,
    private val resultCallback: (String, String, String) -> Unit,
    private val onClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so resultCallback can run before onClose has finished.
        scope.launch { onClose() }
        resultCallback(
            "null",
            UserAction2.CLOSE.value,
            UiElementType.CLOSE_X.type
        )
    }
}
