package app.analytics5;

import java.util.LinkedHashMap;

import kotlin.Pair;

import maps.IdentityAnalyticsProperties;
import app.util.iter.MapBuilder;
import app.analytics8.AnalyticsHelper;

public final class CarouselAnalytics {
    public final AnalyticsHelper source;

    public CarouselAnalytics(AnalyticsHelper analyticsHelper) {
        source = analyticsHelper;
    }

    public static LinkedHashMap buildEventParams(int position, String title) {
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair("carousel_position", String.valueOf(position + 1));
        pairs[1] = new Pair("title_text", title.toString());
        LinkedHashMap map = new LinkedHashMap(IdentityAnalyticsProperties.initialCapacity(2));
        MapBuilder.putAll(map, pairs);
        return map;
    }
}
