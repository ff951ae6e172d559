/*
 * Waits 400 milliseconds, then calls validate(null) on the given form state.
 */
package app.masterkey.changepassword

import kotlinx.coroutines.delay

suspend fun DelayedFocusAction(
    focusState: FormState
) {
    delay(400L)
    focusState.validate(null)
}
