/*
 * Describes one call or text event read from and written to JSON through Moshi, with ten
 * properties each mapped by @Json to a key of the same name. Every property is nullable and has no
 * default, so a key missing from the JSON arrives as null rather than failing construction. Four
 * nested enums type the direction, event kind, termination and disposition reason, and the rest
 * are plain strings, an integer duration and booleans.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventDataDTO(
    @Json(name = "direction")
    val direction: Direction?,
    @Json(name = "disposition")
    val disposition: String?,
    @Json(name = "durationInSeconds")
    val durationInSeconds: Int?,
    @Json(name = "eventType")
    val eventType: EventType?,
    @Json(name = "termination")
    val termination: Termination?,
    @Json(name = "dispositionReason")
    val dispositionReason: DispositionReason?,
    @Json(name = "verifiedCall")
    val verifiedCall: Boolean?,
    @Json(name = "destination")
    val destination: String?,
    @Json(name = "callPrivacy")
    val callPrivacy: String?,
    @Json(name = "isExternal")
    val isExternal: Boolean?
) {
    /**
     * Each constant carries a mixed-case value string, such as Outgoing for OUTGOING, kept apart
     * from the constant name.
     */
    @Suppress("unused")
    enum class Direction(val value: String) {
        INCOMING("Incoming"),
        OUTGOING("Outgoing");

        companion object {}

        /**
         * Returns the constant name, for example INCOMING, not its value string Incoming.
         */
        override fun toString(): String = name
    }

    @Suppress("unused")
    enum class EventType(val value: String) {
        CALL("Call"),
        TEXT("Text");

        companion object {}

        override fun toString(): String = name
    }

    @Suppress("unused")
    enum class Termination(val value: String) {
        BUSY("Busy"),
        NOT_REACHABLE("NotReachable"),
        NO_ANSWER("NoAnswer"),
        DISCONNECTED("Disconnected"),
        FORWARDED("Forwarded"),
        AUTO_BLOCKED("AutoBlocked"),
        MANUAL_BLOCKED("ManualBlocked");

        companion object {}

        override fun toString(): String = name
    }

    @Suppress("unused")
    enum class DispositionReason(val value: String) {
        FRAUD("Fraud"),
        UNKNOWN("Unknown"),
        PRIVATE("Private"),
        DEBT_COLLECTOR("DebtCollector"),
        TELEMARKETER("Telemarketer"),
        SURVEY("Survey"),
        POLITICAL("Political"),
        NON_PROFIT("Nonprofit"),
        SPAM("Spam"),
        WHITELIST("Whitelist"),
        BLACKLIST("Blacklist"),
        NON_CONTACT("NonContact");

        companion object {}

        override fun toString(): String = name
    }
}
