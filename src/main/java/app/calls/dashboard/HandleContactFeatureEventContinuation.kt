package app.calls.dashboard

import app.contacts.ui.ContactsSyncState

// Forwards a contact feature event to the view model's contact sync event stream.
internal suspend fun ElroRioViewModel.emitContactFeatureEvent(contactEvent: ContactsSyncState) {
    // Emitting may suspend, so this must be called from inside a coroutine.
    contactsSyncEvents.emit(contactEvent)
}
