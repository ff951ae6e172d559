package breaches

import gz.b_2

/**
 * Holds exactly one Article, which can never be null.
 */
data class ArticleWrapper(
    @b_2("article")
    val article: Article
) {}
