/*
 * Maps app security results to counts, split by whether appInfo is present, for scans from the
 * last 30 days and from the last day.
 */
package dailycheckin

import com.peltara.appssecurity.security.AppSecurityResult
import java.util.concurrent.TimeUnit
import rx.Observable

internal class RecentScansMapper(val activityCountsProvider: ActivityCountsProvider) : Function1<List<AppSecurityResult>, Observable<Pair<Pair<Int, Int>, Pair<Int, Int>>>> {

    override fun invoke(subscribedAppScans: List<AppSecurityResult>): Observable<Pair<Pair<Int, Int>, Pair<Int, Int>>> {
        // An empty list skips all mapping and emits all-zero counts at once.
        return if (subscribedAppScans.isNotEmpty()) {
            // The cutoffs are taken from the clock on each call, so a scan from two hours ago
            // falls into both lists.
            val lastMonth = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)
            val yesterday = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)
            val monthOldApps = subscribedAppScans.filter { it.date.time > lastMonth }
            val dayOldApps = subscribedAppScans.filter { it.date.time > yesterday }

            val monthOldAppPackages = Observable.from(monthOldApps).map(BreachServicesInteractor(activityCountsProvider))
            val splitIntoDaysPairMonth = monthOldAppPackages.toList()
            val dayOldAppsPackages = Observable.from(dayOldApps).map(SafeStatsInteractor(activityCountsProvider))
            val splitIntoDaysPairDay = dayOldAppsPackages.toList()
            // Each toList emits once after its source completes, so this emits a single result.
            // The 30-day list becomes the first argument to CountPartitioner.
            Observable.combineLatest(splitIntoDaysPairMonth, splitIntoDaysPairDay, CountPartitioner)
        } else {
            Observable.just(Pair(Pair(0, 0), Pair(0, 0)))
        }
    }

}
