/*
 * Gson model holding one article identifier, read from the "article_id" key.
 */
package breaches

import com.google.gson.annotations.SerializedName

data class ArchiveItem(
    @SerializedName("article_id")
    val articleId: String
)
