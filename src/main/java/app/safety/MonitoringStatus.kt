/*
 * Three singleton statuses whose toString labels repeat those of AlertType2's Cancelled, Waiters
 * and Progress, so compare objects rather than strings.
 */
package app.safety

sealed class MonitoringStatus {
    data object Cancelled : MonitoringStatus() {
        override fun toString(): String = "cancel"
    }

    data object Waiting : MonitoringStatus() {
        override fun toString(): String = "casWaiters"
    }

    data object Progress : MonitoringStatus() {
        override fun toString(): String = "getProgressForWorkSpecId"
    }
}
