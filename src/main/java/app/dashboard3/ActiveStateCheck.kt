/*
 * Predicate that returns true only when the given sync status is ACTIVE.
 */
package app.dashboard3

import app.contacts.ui.ContactsSyncStatus

object ActiveStateCheck : Function1<ContactsSyncStatus, Boolean> {
    override fun invoke(p1: ContactsSyncStatus): Boolean {
        return p1 == ContactsSyncStatus.ACTIVE
    }
}
