/*
 * Reads the same "archives" JSON shape as ArchiveList, but types its entries as ArchiveItem.
 */
package breaches

import com.google.gson.annotations.SerializedName

data class ArchiveResponse(
    @SerializedName("archives")
    val archives: List<ArchiveItem>
)
