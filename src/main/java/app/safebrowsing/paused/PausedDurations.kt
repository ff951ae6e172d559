/*
 * Wraps a list of pause durations in seconds as a value: two holders are equal, and hash alike,
 * when their lists hold the same numbers in the same order, so [5, 7] never equals [7, 5].
 */
package app.safebrowsing.paused

/** Holder for Paused durations **/
internal class TordaNoDurations (val pausedDurationListInSeconds: List<Long>){

    override fun toString(): String {
        return "TordaNoDurations(pausedDurationListInSeconds=$pausedDurationListInSeconds)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TordaNoDurations
        if (pausedDurationListInSeconds != other.pausedDurationListInSeconds)
            return false

        return true
    }

    override fun hashCode(): Int {
        return pausedDurationListInSeconds.hashCode()
    }


}
