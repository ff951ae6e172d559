/*
 * Distance made of a numeric value and a unit string, defaulting to 0.0 and empty.
 */
package com.quavidex.api.data.dto.places

import com.google.gson.annotations.SerializedName

class RichDistanceDTO {

    @SerializedName("value")
    var value = 0.0

    @SerializedName("unit")
    var unit = ""
}
