/*
 * Gson model of one "article_id" reference, used as an entry of ArchiveList.
 */
package breaches

import com.google.gson.annotations.SerializedName

data class ArticleIdRef(
    @SerializedName("article_id")
    val articleId: String
) {}
