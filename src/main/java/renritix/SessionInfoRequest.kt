/*
 * Session info request serialized under JSON names; tenantId cannot be set through the public
 * constructors and is always empty.
 */
package renritix

import json.JsonName

data class SessionInfoRequest private constructor(
    @JsonName("deviceId")
    val deviceId: String,
    @JsonName("tenantId")
    val tenantId: String,
    @JsonName("userAgent")
    val userAgent: String
) {
    /**
     * Goes through the two-argument constructor, so deviceId and userAgent are empty too.
     */
    constructor() : this("", "")

    constructor(deviceId: String, userAgent: String) : this(deviceId, "", userAgent)
}
