/*
 * Immutable holder for a nullable URL and two flags, with data-class equality and copy.
 */
package safebrowsing3

data class VpnSafeBrowsingModel(
    val url: String?,
    val shouldFinish: Boolean,
    val allowProceed: Boolean
)
