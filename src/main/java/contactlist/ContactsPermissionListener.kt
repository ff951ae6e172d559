/*
 * Calls loadContacts on the view model only for a granted READ_CONTACTS result. A null result or
 * any other result is ignored.
 */
package contactlist

import android.Manifest

import permission.model.PermissionResult

class ContactsPermissionListener(private val presenter: ContactListViewModel) :
    Function1<PermissionResult?, Unit> {
    override fun invoke(result: PermissionResult?) {
        if (result?.getPermission() == Manifest.permission.READ_CONTACTS && result?.getGranted() == true) {
            presenter.loadContacts()
        }
    }
}
