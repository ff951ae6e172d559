/*
 * UI state for the contacts section; it defaults to INACTIVE and collapsed.
 */
package app.contacts.ui

data class MyContactsFeatureState(
    val status: ContactsSyncStatus  = ContactsSyncStatus.INACTIVE,
    val isMyContactInitiallyExpanded: Boolean= false,
)
