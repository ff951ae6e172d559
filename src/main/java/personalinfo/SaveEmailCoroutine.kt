/*
 * Disables save and shows progress before validating. An empty validation result calls
 * submitEmail; any other result becomes emailError, and save is enabled again.
 */
package personalinfo

import kotlinx.coroutines.flow.update

internal suspend fun PersonalInformationViewModel.saveEmailCoroutine() {
    addEmailState.update { it.copy(saveButtonEnabled = false, isProgress = true) }
    if (validateEmail(addEmailState.value.email).isEmpty()) {
        submitEmail()
    } else {
        addEmailState.value = addEmailState.value.copy(
            emailError = validateEmail(
                addEmailState.value.email
            ),
            saveButtonEnabled = true,
            isProgress = false
        )
    }
}
