/*
 * Turns a chosen file into a SendEmail event carrying the file, the token read from zenmeViaStore
 * and the current support email value.
 */
package intro

import java.io.File

class FileSelectedHandler(private val viewModel: IntroViewModel) : (File) -> Unit {
    override operator fun invoke(file: File) {
        val token = viewModel.zenmeViaStore.secret
        val supportEmail = viewModel.supportEmail.value
        viewModel.sendEvent(
            UiAction.SendEmail(
                file,
                token,
                supportEmail
            )
        )
    }
}
