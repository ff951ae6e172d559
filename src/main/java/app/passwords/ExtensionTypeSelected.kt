/*
 * Opens the dialog by setting showDialog to true, then reports UiElementType.KEBAB.type, and every
 * call reports that same type.
 */
package app.passwords

import androidx.compose.runtime.MutableState
import app.account.UiElementType

class ExtensionTypeSelected(
    private val showDialog: MutableState<Boolean>,
    private val onTypeSelected: (String) -> Unit,
) : () -> Unit {
  override fun invoke() {
    showDialog.value = true
    onTypeSelected(UiElementType.KEBAB.type)
  }
}
