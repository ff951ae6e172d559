/*
 * Network kinds with integer codes.
 */
package app.scan.model

public enum class NetworkType2(public val code: Int) {
    CONNECTED(0x00000000),
    UNMETERED(0x00000001),
    METERED(0x00000002),
    ;

    public companion object {
        /**
         * Codes other than 0, 1 and 2 fall back to UNMETERED, so fromCode(7) returns UNMETERED.
         */
        public fun fromCode(code: Int): NetworkType2 =
            when (code) {
                CONNECTED.code -> CONNECTED
                UNMETERED.code -> UNMETERED
                METERED.code -> METERED
                else -> UNMETERED
            }
    }
}
