/*
 * Sorts marketing hero cards by the millisecond value parsed from each card's expiration date.
 */
package app.marketing;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders marketing cards by expiration, soonest first; undated cards come last.
 */
public final class CardPositionComparator implements Comparator<MarketingHeroCard> {
    @Override
    public final int compare(MarketingHeroCard t1, MarketingHeroCard t2) {
        MarketingUpShellUtils marketingUpShellUtils = MarketingUpShellUtils.INSTANCE;
        // Both dates go through the same parser, and Kotlin compareValues compares the results,
        // treating two nulls as equal.
        return ComparisonsKt.compareValues(marketingUpShellUtils.parseExpirationMillis(t1.getExpirationDate()), marketingUpShellUtils.parseExpirationMillis(t2.getExpirationDate()));
    }
}
