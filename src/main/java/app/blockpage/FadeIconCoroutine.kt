/*
 * Hides the icon through the view model's flag for five seconds, then shows it again.
 */
package app.blockpage

import kotlinx.coroutines.delay

class FadeIconCoroutine(val viewModel: ChromeOverlyUIManagerViewModel) {

    suspend operator fun invoke() {
            viewModel._iconVisible.value = false
            delay(5000L)
            viewModel._iconVisible.value = true
    }
}
