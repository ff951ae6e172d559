package app.evvelia

/**
 * The parts of a URL that a verification request sends; path is null for a host-only query.
 */
data class UrlComponents(
    val host: String,
    val scheme: String,
    val path: String?,
)
