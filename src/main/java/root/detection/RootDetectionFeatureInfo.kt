/*
 * Pairs a root detection mode with the date it was updated.
 */
package root.detection

import java.util.Date

data class RootDetectionFeatureInfo (
    val state: RootDetectionMode,
    val updatedDate: Date
)
