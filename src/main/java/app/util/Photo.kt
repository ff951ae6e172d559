package app.util

/**
 * A stored photo, known by the path or token it was saved under.
 */
data class Photo(val path: String)
