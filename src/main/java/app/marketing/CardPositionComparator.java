package app.marketing;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CardPositionComparator<T> implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        MarketingHeroCard marketingHeroCard = (MarketingHeroCard) t1;
        MarketingUpShellUtils marketingUpShellUtils = MarketingUpShellUtils.INSTANCE;
        return ComparisonsKt.compareValues(MarketingUpShellUtils.parseExpirationMillis(marketingUpShellUtils, marketingHeroCard.expirationDate), MarketingUpShellUtils.parseExpirationMillis(marketingUpShellUtils, ((MarketingHeroCard) t2).expirationDate));
    }
}
