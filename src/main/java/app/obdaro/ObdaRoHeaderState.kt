/*
 * Title and subtitle text for the header of a details state.
 */
package app.obdaro

data class ObdaRoHeaderState(
    val title: String,
    val subtitle: String
)
