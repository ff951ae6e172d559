package com.quavidex.api.data.dto.v2

/**
 * One grant the server names in a token answer; its type tells which kind (GrantInfoTypeAdapter
 * reads the subclasses).
 */
abstract class GrantInfoDTO {
    var type: String = ""
}
