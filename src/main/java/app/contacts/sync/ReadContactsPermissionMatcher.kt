/*
 * Same check: true only for READ_CONTACTS results and false for null.
 */
package app.contacts.sync

import android.Manifest
import permission.model.PermissionResult

val ReadContactsPermissionMatcher : (PermissionResult?) -> Boolean = { it?.permission == Manifest.permission.READ_CONTACTS }
