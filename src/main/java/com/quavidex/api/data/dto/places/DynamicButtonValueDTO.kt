/*
 * Holds the optional phone and optional URL that a dynamic button acts on; both are null by
 * default.
 */
package com.quavidex.api.data.dto.places

import com.google.gson.annotations.SerializedName

class DynamicButtonValueDTO {

    @SerializedName("phone")
    var phone: PhoneDTO? = null

    @SerializedName("url")
    var url: String? = null
}
