/*
 * Groups four independent immutable switches, and each one defaults to false when omitted.
 */
package app.flags

data class FlagQuad(
    val enabled: Boolean = false,
    val visible: Boolean = false,
    val cached: Boolean = false,
    val pinned: Boolean = false,
)
