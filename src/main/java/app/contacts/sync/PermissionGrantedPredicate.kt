/*
 * Same mapping: a result's granted flag, with null treated as not granted.
 */
package app.contacts.sync

import permission.model.PermissionResult

val PermissionGrantedPredicate : (PermissionResult?) -> Boolean = { it?.granted ?: false }
