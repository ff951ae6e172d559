package app.permissions

/**
 * The permission that the antivirus needs to scan and remove files: access to all files (the
 * storage permission before Android 11).
 */
fun interface Permissions {
    fun check(): PermissionState
}
