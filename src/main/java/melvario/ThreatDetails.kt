/*
 * A serializable record of one threat's id, whether it is new, its sender number and its
 * timestamp.
 */
package melvario

import java.io.Serializable

data class ThreatDetails(
    val id: String,
    val isNewThreat: Boolean,
    val senderNumber: String,
    val timeStamp: Long
) : Serializable
