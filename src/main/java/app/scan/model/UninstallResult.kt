/*
 * Four outcomes of removing an item, including two failure kinds.
 */
package app.scan.model

public enum class UninstallResult {
    DELETED,
    UNINSTALL_STARTED,
    COULD_NOT_DELETE,
    COULD_NOT_DELETE_NO_PERMISSION,
}
