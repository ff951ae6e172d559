/*
 * Maps a permission result to its granted flag, with null counted as not granted.
 */
package app.contacts.sync

import permission.model.PermissionResult

val PermissionGrantStateMapper : (PermissionResult?) -> Boolean = { it?.granted ?: false }
