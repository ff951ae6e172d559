package app.permissions

/**
 * The permissions and special accesses that the SDK's features ask for.
 */
enum class Permission {
    WRITE_EXTERNAL_STORAGE,
    ACCESS_FINE_LOCATION,
    POST_NOTIFICATIONS,
    OVERLAY_WINDOW,
    RECEIVE_SMS,
    READ_CONTACTS,
    DEVICE_ADMIN,
    ACCESSIBILITY,
}
