/*
 * Holds a parsed breach response, exposing its nullable breaches list and TTL in minutes as an
 * empty list and zero when null.
 */
package com.peltara.identityprotectionhostedcore.internal.breach

import wf.b_2

data class BreachDetailResponse(
    @b_2("breaches") private val _breachesData: List<BreachInfoResponse>? = emptyList(),
    @b_2("ttlMins") val _ttlMinutes: Long? = 0,
) {
    val breachesData: List<BreachInfoResponse> get() = _breachesData ?: emptyList()
    val ttlMinutes: Long get() = _ttlMinutes ?: 0
}
