package breaches

import gz.b_2

/**
 * Both fields are var, so changing them alters equals and hashCode afterwards.
 */
data class StatusResponse(
    @b_2("statusCode")
    var statusCode: String,
    @b_2("statusMsg")
    var statusMsg: String
) {}
