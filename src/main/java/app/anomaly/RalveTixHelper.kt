/*
 * Decides whether a system property marks a stopped init service that is worth reporting, and
 * supplies an id for the current boot. matches takes one property entry, strips the service
 * prefix, then applies the pattern and allowlist held in the shared RalveTixRules. getName prefers
 * the kernel boot id and otherwise derives one from clock values, so callers can tell whether a
 * reboot happened since the last scan.
 */
package app.anomaly

import android.os.SystemClock
import java.io.FileInputStream
import java.io.IOException
import com.peltara.shaded.slf4j.LoggerFactory
import pt0.f_2
import pt0.u_2

class RalveTixHelper(private val rules: RalveTixRules?) : AnomalyFilter {

    override fun matches(entry: Map.Entry<String, String>): Boolean {
        val prefix = "init.svc."
        val (key: String, value: String) = entry
        // Only entries whose value is exactly "stopped" and whose key has the prefix go on; for
        // example "init.svc.abcdefgh" = "stopped" gives the service name "abcdefgh", while any
        // other entry returns false at once.
        val serviceName: String = if (value == "stopped" && key.startsWith(prefix)) {
            key.substring(prefix.length)
        } else {
            return false
        }
        // rules must be non-null here, or the !! throws; names that fail the check built from
        // rules.pattern are never reported.
        if (!f_2(rules!!.pattern).c(serviceName)) {
            return false
        }
        var allowlist: List<String> = rules.allowlist
        // An empty allowlist means no allowlist rule was supplied, so the built-in defaults are
        // used for this call.
        if (allowlist.isEmpty()) {
            RalveTixRules.logger.error("[root-detection] RalveTixExtendedRulesManager: allowlist props not in OTA")
            allowlist = RalveTixRules.defaultAllowlist
        }
        return serviceName !in allowlist
    }

    override fun getName(): String {
        var id = ""
        try {
            val BOOT_ID_FILE_PATH = "/proc/sys/kernel/random/boot_id"
            id = u_2.Y(FileInputStream(BOOT_ID_FILE_PATH).bufferedReader().readLine()!!).toString()
        } catch (e: IOException) {
            logger.error("[RalveTixHelper]", "error reading boot_id.", e)
        }
        // falls back to the boot time when the boot id can't be read
        if (id.isEmpty()) {
            // Wall time minus time since boot is roughly the boot moment in milliseconds, and
            // dividing by 10 absorbs small jitter between the two reads; for example 1_000_000 -
            // 400_000 = 600_000, giving "60000".
            id = ((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 10).toString()
        }
        return id
    }

    companion object {
        private val logger = LoggerFactory.getLogger(RalveTixHelper::class.java.name)
    }
}
