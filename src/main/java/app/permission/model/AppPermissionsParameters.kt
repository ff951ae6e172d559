/*
 * Wraps a single app package name as a parameter object.
 */
package app.permission.model

data class AppPermissionsParameters(val appPackageName: String)
