/*
 * Suspends for 400 milliseconds, then calls validate(null) on the form state.
 */
package app.masterkey.changepassword

import kotlinx.coroutines.delay

suspend fun DelayedKeyboardFocusAction(
    focusState: FormState
) {
    delay(400L)
    focusState.validate(null)
}
