/*
 * Stores a breach GUID with its viewed flag, version and a combined timestamp string.
 */
package com.peltara.sdkdatavaultsecurity.internal.renritia.db

internal data class BreachGuidDetails(
    val breachGuid: String,
    val isViewed: Boolean = false,
    val breachVersion: Long = 0L,
    val breachDetailTimestamp: String = "",
) {
    /**
     * Joins the alert date and the metadata creation date with "#", so "a" and "b" give "a#b";
     * isViewed and breachVersion keep their defaults of false and 0.
     */
    constructor(guid: String, breachAlertDate: String, breachMetadataCreationDate: String) :
        this(
            breachGuid = guid,
            breachDetailTimestamp =
                buildString {
                    append(breachAlertDate)
                    append("#")
                    append(breachMetadataCreationDate)
                },
        )
}
