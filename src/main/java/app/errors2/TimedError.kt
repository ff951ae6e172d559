/*
 * Both strings reach the base getters, while timeout appears only in toString and in data-class
 * equality and copy.
 */
package app.errors2

import java.time.Duration

data class TimedError(
    private val primary: String,
    private val secondary: String?,
    private val timeout: Duration?
) : AppError.DetailedError(primary, secondary) {
    override fun toString() =
        "cancel(casWaiters=$primary, cancel=$secondary, getProgressForWorkSpecId=$timeout)"
}
