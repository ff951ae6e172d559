package monitoring.model

import gz.b_2

/**
 * Both fields are mutable; the id is numeric while userUuid stays a string.
 */
data class UserRecord(
    @b_2("user_uuid")
    var userUuid: String,

    @b_2("id")
    var id: Int,
)
