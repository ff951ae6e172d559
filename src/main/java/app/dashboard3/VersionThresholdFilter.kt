/*
 * Maps a pair to a single-item Observable that is true when the pair's first value, taken as an
 * Int, is below 6990000.
 */
package app.dashboard3

import androidx.core.util.Pair
import rx.Observable

class VersionThresholdFilter(private val owner: DashboardUpoller) : (Any?) -> Observable<Boolean> {

    companion object {
        const val VERSION_6990000 = 6990000
    }

    override fun invoke(t: Any?): Observable<Boolean> {
        val result = (t as Pair<*, *>)
        val first: Any = result.first
        return Observable.just((first as Number).toInt() < VERSION_6990000)
    }
}
