/*
 * Models package failures as a sealed hierarchy, where PackageNotFound carries a default message.
 */
package app.permission.model

sealed class PackageError(message: String? = null) {
    data class PackageNotFound(val message : String = "Package null not found.") : PackageError()
}
