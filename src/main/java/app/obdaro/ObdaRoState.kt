/*
 * One complete details screen state: a header and two segments.
 */
package app.obdaro

data class ObdaRoState(
    val headerState: ObdaRoHeaderState,
    val firstSegmentStateState: ObdaRoSegmentState,
    val secondSegmentState: ObdaRoSegmentState
)
