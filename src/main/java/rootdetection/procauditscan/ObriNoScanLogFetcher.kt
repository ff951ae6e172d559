/*
 * Finds a logcat line that ties a probed /proc path to a Magisk process. collectPidsToScan probes
 * a PID range between the stored logd and zygote PIDs and returns those with status -13;
 * fetchMagiskLog probes each given PID, dumps logcat and, on a match carrying a /proc path,
 * records that PID in magiskPid. The three PID fields are state the scan task sets and reads
 * around these calls.
 */
package rootdetection.procauditscan

import com.peltara.rootdetectioncore.internal.procauditscandetection.ObriNoScanNativeHelper
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import app.device2.MainThreadGuard
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

class ObriNoScanLogFetcher(
    val clock: MainThreadGuard,
    val nativeHelper: ObriNoScanNativeHelper,
    val quickScan: Boolean,
) {
    /**
     * All three start at -1 and keep it until the scan task or fetchMagiskLog writes them.
     */
    var magiskPid: Int
    var zygotePid: Int
    var logdPid: Int

    constructor() : this(
        MainThreadGuard(),
        ObriNoScanNativeHelper(),
        false
    ) {
    }

    init {
        magiskPid = -1
        logdPid = magiskPid
        zygotePid = logdPid
    }

    /**
     * Stops at the first matching line whose path yields a number; if only the last PID's dump
     * matches without a path, that line is returned and magiskPid is unchanged, and with no match
     * it returns an empty string.
     */
    fun fetchMagiskLog(scanInterval: Int, pids: ArrayList<Int>): String {
        val time: Long = System.currentTimeMillis()
        val pidRegex = Regex("path=\"/proc/(\\d+)")
        var selectedMessage = ""
        for (pid in pids) {
            val path = "/proc/$pid"
            val exitStatus: Int = nativeHelper.c(path)
            try {
                Thread.sleep(scanInterval.toLong())
            } catch (e: InterruptedException) {
                LOGGER.error("[root-detection] Error while waiting for proc scan", e)
            }
            selectedMessage = ""
            try {
                val logcatProcess: Process =
                    Runtime.getRuntime().exec("logcat -d -b main | grep 'magisk'")
                logcatProcess.inputStream.use { processStream ->
                    InputStreamReader(processStream).use { inputStream ->
                        BufferedReader(inputStream).use { br ->
                            var line: String? = br.readLine()
                            search@ while (line != null) {
                                // A line matches if it contains either tag filter; the first match
                                // ends the read.
                                for (filter in procNameFilters) {
                                    if (line.contains(String(filter))) {
                                        selectedMessage = line
                                        break@search
                                    }
                                }
                                line = br.readLine()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                LOGGER.error("[root-detection] Error while reading from logcat", e)
            }
            if (selectedMessage.length <= 0) continue
            val pidMatcher: MatchResult = pidRegex.find(selectedMessage) ?: continue
            if (pidMatcher.groups[1] == null) continue
            val group: MatchGroup? = pidMatcher.groups[1]
            magiskPid = group?.value?.toInt() ?: -1
            break
        }
        val time2: Long = System.currentTimeMillis()
        return selectedMessage
    }

    /**
     * Walks down from zygotePid + zygotePidSlack - 1 to logdPid - logdPidSlack + 1; e.g. logd 500,
     * zygote 700, slacks 10 and 20 probe 719 down to 491. If logdPid is not below zygotePid, as
     * when both are still -1, the list stays empty.
     */
    fun collectPidsToScan(logdPidSlack: Int, zygotePidSlack: Int): ArrayList<Int> {
        val pidsToScan: ArrayList<Int> = ArrayList<Int>()
        if (logdPid < zygotePid) {
            val rangeLow: Int = logdPid - logdPidSlack + 1
            val rangeHigh: Int = zygotePid + zygotePidSlack - 1
            if (rangeLow <= rangeHigh) {
                var i: Int = rangeHigh
                while (true) {
                    val path: String = "/proc/$i"
                    val ret: Int = nativeHelper.c(path)
                    if (ret == -13) {
                        pidsToScan.add(i)
                    }
                    if (i == rangeLow) {
                        break
                    }
                    i--
                }
            }
        }
        if (pidsToScan.isEmpty()) {
            val errorMessage: String =
                "[root-detection] Failed to get quick scan pid list. logdPid:$logdPid zygotePid:$zygotePid"
            // An empty list is logged at error level about once in 1000 calls and at info level
            // otherwise.
            if (SecureRandom().nextInt(1000) == 0) {
                LOGGER.error(errorMessage)
            } else {
                LOGGER.info(errorMessage)
            }
        }
        return pidsToScan
    }

    companion object {
        /**
         * 2^15, so the full scan probes PIDs 1 through 32768.
         */
        val MAX_PID: Int = Math.pow(2.0, 15.0).toInt()
        val LOGGER: Logger =
            LoggerFactory.getLogger(ObriNoScanLogFetcher::class.java.getName())
        private val procNameFilters: Array<CharArray> = arrayOf<CharArray>(
            charArrayOf(':', 'm', 'a', 'g', 'i', 's', 'k', ':'),
            charArrayOf(':', 'e', 'f', 't', 's', 'u', ':')
        )
        val SCAN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5)
    }
}
