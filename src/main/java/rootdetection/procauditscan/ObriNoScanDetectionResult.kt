/*
 * Immutable value holder for one proc audit scan outcome: the matched log line, the PIDs recorded
 * during the scan and the sleep interval used; the scan task builds it and the publisher reads it
 * field by field.
 */
package rootdetection.procauditscan

class ObriNoScanDetectionResult(
    val magiskLogMessage: String,
    val magiskPid: Int,
    val logdPid: Int,
    val zygotePid: Int,
    val minActivePid: Int,
    val maxActivePid: Int,
    val scanInterval: Int,
) {

    /**
     * Two results are equal only when the message and all six integer fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ObriNoScanDetectionResult) return false

        if (magiskLogMessage != other.magiskLogMessage) return false
        if (magiskPid != other.magiskPid) return false
        if (logdPid != other.logdPid) return false
        if (zygotePid != other.zygotePid) return false
        if (minActivePid != other.minActivePid) return false
        if (maxActivePid != other.maxActivePid) return false
        if (scanInterval != other.scanInterval) return false

        return true
    }

    /**
     * Folds each field into the running hash with multiplier 31 in declaration order, so equal
     * results always hash alike while swapped PID values usually do not.
     */
    override fun hashCode(): Int {
        var result = magiskLogMessage.hashCode()
        result = 31 * result + magiskPid
        result = 31 * result + logdPid
        result = 31 * result + zygotePid
        result = 31 * result + minActivePid
        result = 31 * result + maxActivePid
        result = 31 * result + scanInterval
        return result
    }

    override fun toString(): String {
        return "ObriNoScanDetectionResult(" +
                "magiskLogMessage=" + magiskLogMessage +
                ", magiskPid=" + magiskPid +
                ", logdPid=" + logdPid +
                ", zygotePid=" + zygotePid +
                ", minActivePid=" + minActivePid +
                ", maxActivePid=" + maxActivePid +
                ", scanInterval=" + scanInterval +
                ')'
    }
}
