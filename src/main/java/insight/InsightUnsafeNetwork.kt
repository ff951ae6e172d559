/*
 * Describes one unsafe network: its name, its connection date as text, and an active flag.
 */
package insight

data class InsightUnsafeNetwork(
    val name: String,
    val connectedDate: String,
    val isActive: Boolean
)
