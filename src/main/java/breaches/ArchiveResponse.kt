package breaches

import gz.b_2

/**
 * Same shape as ArchiveList, but holds ArchiveItem rather than ArticleIdRef.
 */
data class ArchiveResponse(
    @b_2("archives")
    val archives: List<ArchiveItem>
)
