package scan.cache

import app.evvelia.ThreatSummary
import gz.b_2

/**
 * The zero defaults make an empty record read as already expired, because its expiry of 0 is
 * always before now.
 */
data class OmitCache(
    @b_2("omit_list")
    val omitList: List<ThreatSummary> = emptyList(),
    @b_2("max_age")
    val maxAgeSeconds: Long = 0,
    @b_2("timestamp")
    val timestamp: Long = 0,
)
