/*
 * Business-type search assist result carrying an ad flag, an identifier and the business's
 * directory entry.
 */
package com.quavidex.api.data.dto.places

import com.google.gson.annotations.SerializedName

class SearchAssistBusinessResponseDTO : SearchAssistResponseDTO() {

    @SerializedName("isAd")
    var isAd = false

    /**
     * Filled from the JSON key metadata, not from a key named businessId.
     */
    @SerializedName("metadata")
    var businessId = ""

    @SerializedName("business")
    var directoryDTO : DirectoryDTO = DirectoryDTO()
}
