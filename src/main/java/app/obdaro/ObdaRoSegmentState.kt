/*
 * Up to two title and subtitle pairs for one segment, optional bold subtitle text and its action
 * button.
 */
package app.obdaro

data class ObdaRoSegmentState(
    val firstTitle: String,
    val firstSubtitle: String,
    val firstSubtitleBold: String? = null,
    val secondTitle: String?,
    val secondSubtitle: String?,
    val secondSubtitleBold: String? = null,
    val segmentButton: ObdaRoSegmentButton
)
