/*
 * Directory entry built through DirectoryDTO.Builder, extended with detail fields read from JSON:
 * registry information, open status, today's hours, image URLs and similar listings.
 */
package com.quavidex.api.data.dto.places

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class DirectoryDetailDTO(directoryDTOBuilder: DirectoryDTO.Builder) : DirectoryDTO(directoryDTOBuilder) {

    @SerializedName("entityRegistry")
    var entityRegistry: EntityRegistryDTO? = null

    /**
     * Nullable, so a missing open status stays distinct from false.
     */
    @SerializedName("openNow")
    var openNow: Boolean? = null

    @SerializedName("hoursToday")
    var hoursToday = ""

    @SerializedName("imageUrls")
    var imageUrls: List<String> = ArrayList()

    @SerializedName("similarListings")
    var similarListings: List<DirectoryDTO> = ArrayList()

}
