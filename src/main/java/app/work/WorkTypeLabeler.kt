/*
 * Maps a work spec to "Periodic" or "OneTime"; any other argument throws ClassCastException.
 */
package app.work

import app.work.model.WorkSpec

object WorkTypeLabeler : (Any) -> String {
    override fun invoke(p1: Any): String {
        val type = if (!(p1 as WorkSpec).isPeriodic()) "OneTime" else "Periodic"
        return type
    }
}
