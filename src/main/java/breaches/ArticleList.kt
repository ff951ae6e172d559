package breaches

import gz.b_2

/**
 * An empty list is valid; null is never allowed.
 */
data class ArticleList(
    @b_2("articles")
    val articles: List<Article>
) {}
