package com.quavidex.api.data.dto.v2

/**
 * A grant made through a partner, with that partner's details.
 */
class HiyaSelectGrantInfoDTO : GrantInfoDTO() {
    var hiyaSelectInfoDTO: HiyaSelectInfoDTO? = null

    override fun toString(): String = "HiyaSelectGrantInfo(type=$type, info=$hiyaSelectInfoDTO)"
}
