/*
 * Returns a coroutine block that waits 400 ms, then calls request(null) on the sheet.
 */
package app.passwords

import forms.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal fun downloadBrowserExtensionCoroutine(sheet: FormState): suspend CoroutineScope.() -> Unit = {
    delay(400L)
    sheet.request(null)
}
