/*
 * One list row: a SecuritySetting, string and drawable resource ids, and mutable checked and
 * toggle-visibility flags.
 */
package app.fenrorel

import app.device.SecuritySetting

data class DalmeRoItemModel(
    val dalmeRoTrigger: SecuritySetting, val featureName: Int, val icon: Int, var isChecked: Boolean = false, var isToggleVisible: Boolean = false
) {
    /**
     * Prints the same fields, but labels them DalmeRoModel instead of the class name.
     */
    override fun toString(): String =
        "DalmeRoModel(dalmeRoTrigger=$dalmeRoTrigger, featureName=$featureName, icon=$icon, isChecked=$isChecked, isToggleVisible=$isToggleVisible)"
}
