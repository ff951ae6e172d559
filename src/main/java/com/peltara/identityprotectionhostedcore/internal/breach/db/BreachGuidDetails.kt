package com.peltara.identityprotectionhostedcore.internal.breach.db

/**
 * The secondary constructor leaves isViewed false and breachVersion 0. Only the timestamp is
 * derived, from the alert and metadata dates.
 */
data class BreachGuidDetails(
    val breachGuid: String,
    val isViewed: Boolean = false,
    val breachVersion: Long = 0,
    val breachDetailTimestamp: String = ""
) {
    /**
     * @param guid The breach's guid
     * @param breachAlertDate Date breach was found
     * @param breachMetadataCreationDate Date breach metadata was retrieved
     */
    constructor(
        guid: String,
        breachAlertDate: String,
        breachMetadataCreationDate: String
    ) : this(
        breachGuid = guid,
        breachDetailTimestamp = createBreachDetailTimestamp(breachAlertDate, breachMetadataCreationDate)
    )
}
