/*
 * Bundles two independent immutable switches, both off unless a caller sets them.
 */
package app.flags

data class FlagPair(
    val enabled: Boolean = false,
    val visible: Boolean = false,
)
