/*
 * Holds an AnalyticsHelper and offers a static helper that turns a carousel item into an ordered
 * two-entry map of event parameters.
 */
package app.analytics5;

import java.util.LinkedHashMap;

import kotlin.Pair;

import kotlin.collections.MapsKt;
import app.analytics8.AnalyticsHelper;

public final class CarouselAnalytics {
    public final AnalyticsHelper source;

    public CarouselAnalytics(AnalyticsHelper analyticsHelper) {
        source = analyticsHelper;
    }

    public static LinkedHashMap<String, String> buildEventParams(int position, String title) {
        @SuppressWarnings("unchecked")
        Pair<String, String>[] pairs = new Pair[2];
        // Position is taken as zero-based and stored one-based as text, so position 0 gives "1"
        // and position 4 gives "5".
        pairs[0] = new Pair("carousel_position", String.valueOf(position + 1));
        // A null title throws NullPointerException here.
        pairs[1] = new Pair("title_text", title.toString());
        // LinkedHashMap keeps insertion order, so carousel_position always comes before
        // title_text.
        LinkedHashMap<String, String> map = new LinkedHashMap<>(MapsKt.mapCapacity(2));
        MapsKt.putAll(map, pairs);
        return map;
    }
}
