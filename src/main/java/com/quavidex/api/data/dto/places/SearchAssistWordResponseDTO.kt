/*
 * Word-type search assist result that adds keyword data as a plain string to the common fields.
 */
package com.quavidex.api.data.dto.places

import com.google.gson.annotations.SerializedName

class SearchAssistWordResponseDTO : SearchAssistResponseDTO() {

    @SerializedName("keywordData")
    var keyWordData = ""
}
