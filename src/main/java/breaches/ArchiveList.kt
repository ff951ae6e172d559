package breaches

import gz.b_2

/**
 * The list holds only article ids, never full Article objects.
 */
data class ArchiveList(
    @b_2("archives")
    val archives: List<ArticleIdRef>
) {}
