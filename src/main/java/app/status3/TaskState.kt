/*
 * Defines task failures as a sealed ManagerFailure hierarchy with two cases: not_active under
 * TaskStoppedState, and unknown, which wraps a throwable that getCause returns.
 */
package app.status3

sealed class TaskState(type: String) : ManagerFailure(type) {

    data object TaskNotActiveState : TaskStoppedState("not_active") {
        override fun toString(): String = "cancel"
    }

    sealed class TaskStoppedState(type: String) : TaskState(type)


    data class TaskUnknownState(private val cause: Throwable) : TaskState("unknown") {
        override fun getCause(): Throwable {
            return cause
        }

        override fun toString(): String = "UnknownError(cause=$cause)"
    }
}
