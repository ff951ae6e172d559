/*
 * Button description parsed from JSON; the raw buttonType string is stored in type and mapped to a
 * ButtonType only when read, so unknown values read as CALL.
 */
package com.quavidex.api.data.dto.places

import com.google.gson.annotations.SerializedName

class DynamicButtonDTO {

    /**
     * Has no backing field, so Gson ignores it and it is recomputed from type on every access.
     */
    val buttonType: ButtonType
        get() = ButtonType.from(type)

    @SerializedName("buttonType")
    var type = ""

    @SerializedName("title")
    var title = ""

    @SerializedName("value")
    var value: DynamicButtonValueDTO = DynamicButtonValueDTO()

    @SerializedName("text")
    var text = ""

    @SerializedName("attribution")
    var attributionDTO: AttributionDTO = AttributionDTO()
}
