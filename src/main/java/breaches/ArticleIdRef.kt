package breaches

import gz.b_2

/**
 * Has the same single field as ArchiveItem, but Kotlin won't convert between them.
 */
data class ArticleIdRef(
    @b_2("article_id")
    val articleId: String
) {}
