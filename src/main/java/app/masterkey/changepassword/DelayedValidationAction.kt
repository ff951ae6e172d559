/*
 * After a 400 millisecond delay, calls validate(null) on the given form state.
 */
package app.masterkey.changepassword

import kotlinx.coroutines.delay

suspend fun DelayedValidationAction(
    focusState: FormState
) {
    delay(400L)
    focusState.validate(null)
}
