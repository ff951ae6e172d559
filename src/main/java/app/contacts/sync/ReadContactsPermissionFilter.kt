/*
 * Passes only results for READ_CONTACTS; a null result never matches.
 */
package app.contacts.sync

import android.Manifest
import permission.model.PermissionResult

val ReadContactsPermissionFilter : (PermissionResult?) -> Boolean = { it?.permission == Manifest.permission.READ_CONTACTS }
