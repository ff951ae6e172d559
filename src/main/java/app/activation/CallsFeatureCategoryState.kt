/*
 * Value holder for the three calls protection states plus the plan repository, which the mapper
 * reads.
 */
package app.activation

import app.dashboard.segment.ProtectionState
import app.plan.PlanRepository

data class CallsFeatureCategoryState(
    val protectionState: ProtectionState,
    val preferencesState: ProtectionState,
    val userTypeProvider: PlanRepository,
    val spamTextState: ProtectionState
)
