/*
 * Common base for search assist results, holding the raw type string plus a title and subtitle;
 * searchAssistType classifies the raw type on each read.
 */
package com.quavidex.api.data.dto.places

import com.google.gson.annotations.SerializedName

abstract class SearchAssistResponseDTO {

    val searchAssistType: SearchAssistType
        get() = SearchAssistType.from(type)

    @SerializedName("type")
    var type = ""

    @SerializedName("title")
    var assistTitle = ""

    @SerializedName("subtitle")
    var assistSubtitle = ""
}
