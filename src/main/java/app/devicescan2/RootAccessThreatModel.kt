/*
 * Immutable snapshot of the root access card, where a null icon or message id means the binder
 * hides that element.
 */
package app.devicescan2

data class RootAccessThreatModel(
    /** The state (on/off) of switch UI element */
    val isSwitchEnable: Boolean = false,
    /** Whether the fix now button is shown */
    val isShowFixNow: Boolean = false,
    val statusIcon: Int? = null,
    val statusMsg: Int? = null
) {
    /**
     * Builds the same shape a generated data-class toString would, e.g.
     * RootAccessThreatModel(isSwitchEnable=false, isShowFixNow=false, statusIcon=null,
     * statusMsg=null) for the defaults.
     */
    override fun toString(): String {
        val someBuilder = StringBuilder()
        someBuilder.append("RootAccessThreatModel(")
        someBuilder.append("isSwitchEnable=")
        someBuilder.append(isSwitchEnable)
        someBuilder.append(", isShowFixNow=")
        someBuilder.append(isShowFixNow)
        someBuilder.append(", statusIcon=")
        someBuilder.append(statusIcon)
        someBuilder.append(", statusMsg=")
        someBuilder.append(statusMsg)
        someBuilder.append(')')
        val updatedString = someBuilder.toString()
        return updatedString
    }
}
