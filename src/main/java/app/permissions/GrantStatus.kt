package app.permissions

/**
 * Whether the user gave a permission: granted, refused before (and stored as refused), or not
 * given yet.
 */
enum class GrantStatus {
    GRANTED,
    DENIED,
    NOT_GRANTED,
}
