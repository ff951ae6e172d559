/*
 * Gson model for an "archives" array whose entries are ArticleIdRef article identifiers.
 */
package breaches

import com.google.gson.annotations.SerializedName

data class ArchiveList(
    @SerializedName("archives")
    val archives: List<ArticleIdRef>
) {}
