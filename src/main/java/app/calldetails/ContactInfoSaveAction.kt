/*
 * On the save-as-contact tap, sends a SaveContact event with the current phone number, then
 * records the interaction for the contact info card.
 */
package app.calldetails

import app.account.UserAction2

class ContactInfoSaveAction(private val viewModel: CallDetailsViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.eventChannel.high(CallDetailsEvent2.SaveContact(viewModel.phoneNumber.get()))
    val event = viewModel.buildDetailsEvent()
    viewModel.callDetailsViewEvent.trackCallDetailsInteraction(
      event,
      "Save as contact",
      UserAction2.CALLS_NEW_CONTACT_OS,
      "contact info card",
    )
  }
}
