package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

/**
 * The body of a token request.
 */
class GrantsDTO(@SerializedName("grants") val grants: Array<GrantDTO>)
