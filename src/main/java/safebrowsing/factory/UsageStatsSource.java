/*
 * Supplies usage statistics, both in full and as named counts since a date.
 */
package safebrowsing.factory;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import rx.Observable;

public interface UsageStatsSource {
    Observable<List<Pair<String, Long>>> getStatsSince(Date date);

    Observable<Map<String, Long>> getUsageStats();
}
