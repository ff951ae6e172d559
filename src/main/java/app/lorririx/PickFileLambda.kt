/*
 * Runs a callback and then opens the document picker with a filter that accepts any file type.
 */
package app.lorririx

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class PickFileLambda(
    private val onBeforeLaunch: () -> Unit,
    private val filePicker: ManagedActivityResultLauncher<Array<String>, Uri>
) : () -> Unit {
    override fun invoke() {
        // This runs first, so the caller's work happens before the picker opens.
        onBeforeLaunch()
        // Accept any file type in the picker.
        filePicker.launch(arrayOf("*/*"))
    }
}
