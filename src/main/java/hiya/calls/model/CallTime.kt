package hiya.calls.model

import java.util.Date

/**
 * Time information of a call.
 *
 * @property timeOfCall time at which the call occurred.
 * @property durationInSeconds duration of the call in seconds
 */
data class CallTime(
    val durationInSeconds: Int,
    val timeOfCall: Date,
) {
    /**
     * Prints timeOfCall before durationInSeconds, the reverse of the constructor order.
     */
    override fun toString(): String = "HiyaCallTime(" +
        "timeOfCall=$timeOfCall, " +
        "durationInSeconds=$durationInSeconds)"
}
