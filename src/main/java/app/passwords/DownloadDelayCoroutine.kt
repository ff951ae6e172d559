/*
 * Waits 400 ms, then calls bringIntoView(null); cancelling during the wait skips the call.
 */
package app.passwords

import app.form.FormState
import kotlinx.coroutines.delay

class DownloadDelayCoroutine(
    val viewModel: FormState,
) {
  suspend fun run() {
    delay(400L)
    viewModel.bringIntoView(null)
  }
}
