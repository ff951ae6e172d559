package breaches

import gz.b_2

/**
 * Matches ArticleIdRef field for field; values still need explicit conversion.
 */
data class ArchiveItem(
    @b_2("article_id")
    val articleId: String
)
