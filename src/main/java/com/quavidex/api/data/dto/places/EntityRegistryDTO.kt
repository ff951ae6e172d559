/*
 * Registry information for a listing: an optional attribution plus title, URL and description
 * strings that default to empty.
 */
package com.quavidex.api.data.dto.places

import com.google.gson.annotations.SerializedName

class EntityRegistryDTO {

    @SerializedName("attribution")
    var attributionDTO: AttributionDTO? = null

    @SerializedName("title")
    var title = ""

    @SerializedName("url")
    var url = ""

    @SerializedName("description")
    var description = ""
}
