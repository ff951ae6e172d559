package com.quavidex.api.data.dto.v2

/**
 * The partner that a select grant was made through.
 */
class HiyaSelectInfoDTO {
    var partnerId: String = ""
    var partnerDisplayName: String = ""

    override fun toString(): String = "HiyaSelectInfo(partnerId=$partnerId, partnerDisplayName=$partnerDisplayName)"
}
