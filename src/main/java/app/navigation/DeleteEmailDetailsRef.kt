/*
 * Callback that marks the personal information view model as saving, then launches
 * DeleteEmailDetailsCoroutine in that model's scope on its dispatcher.
 */
package app.navigation

import app.support.AppUtils
import kotlinx.coroutines.launch
import personalinfo.DeleteEmailDetailsCoroutine
import personalinfo.PersonalInformationViewModel

internal class DeleteEmailDetailsRef(
    private val receiver: PersonalInformationViewModel,
) : () -> Unit {
    override fun invoke() {
        // The saving flag is set before the launch, so it is already on when the coroutine starts.
        receiver.setSaving(true)
        AppUtils.getViewModelScope(receiver).launch(receiver.dispatcher, block = DeleteEmailDetailsCoroutine(receiver, null))
    }
}
