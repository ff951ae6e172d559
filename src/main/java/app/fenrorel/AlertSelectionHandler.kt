/*
 * Callable that shows or hides the toggle on every alert model held by the fragment's view model,
 * then refreshes the button text.
 */
package app.fenrorel

import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment

internal class AlertSelectionHandler(
    private val fragment: DalmeRoCardFragment,
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        fragment.viewModel.apply {
            dalmeRoModels.value?.let { list ->
                list.forEach {
                    it.isToggleVisible = isVisible
                    if (isVisible) {
                        // When shown, an alert is checked only if its trigger is available and
                        // enabled in settings; hiding leaves isChecked as it was.
                        it.isChecked = isTriggerAvailable(it) && solmeTiaSettings.isEnabled(it.dalmeRoTrigger)
                    }
                }
                dalmeRoModels.value = list
            }
            // Runs even when dalmeRoModels holds null.
            updateButtonText()
        }
    }
}
