/*
 * Enumerates three user categories, with UNKNOWN as the remaining case.
 */
package app.error

enum class UserType {
    CHILD_USER,
    USER,
    UNKNOWN
}
