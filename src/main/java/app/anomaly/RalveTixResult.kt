package app.anomaly

/**
 * Holds the service names reported for one scan.
 */
data class RalveTixResult(val serviceNames: List<String>) {
    /**
     * The text says RalveTixMagiskDetectionResult, so log searches must use that name.
     */
    override fun toString(): String = "RalveTixMagiskDetectionResult(serviceNames=$serviceNames)"
}
