/*
 * Holds a single immutable on/off switch that defaults to off.
 */
package app.flags

data class BooleanFlag(
    val enabled: Boolean = false,
)
