/*
 * Holds one shared SLF4J logger, named UpgradeAccountGraph, for this package.
 */
package upgradeaccount2

import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

object UpgradeAccountLogger {
    val logger: Logger = LoggerFactory.getLogger("UpgradeAccountGraph")
}
