/*
 * Gson model wrapping an "articles" array of Article objects.
 */
package breaches

import com.google.gson.annotations.SerializedName

data class ArticleList(
    @SerializedName("articles")
    val articles: List<Article>
) {}
