/*
 * Yields true only when the scan options have both isEnabled and isFsmEnabled set.
 */
package app.feature2

import app.security.event.ScanOptions

object SettingsBothEnabledMapper :
    (ScanOptions) -> Boolean {
    override fun invoke(settings: ScanOptions): Boolean = settings.isEnabled && settings.isFsmEnabled
}
