/*
 * Pairs an optional result with an optional error, both defaulting to null.
 */
package cyvero

data class CyveRoResult<RESULT>(
    val result: RESULT? = null,
    val error: Throwable? = null,
)
