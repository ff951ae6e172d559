/*
 * Gson model for a JSON object whose single "article" key holds one Article.
 */
package breaches

import com.google.gson.annotations.SerializedName

data class ArticleWrapper(
    @SerializedName("article")
    val article: Article
) {}
