/*
 * Removes every MarketingHeroCardFragment from a card pager adapter, logging any failure instead
 * of throwing it to the caller.
 */
package app.marketing;

import app.dashboard.cardactions.CardPagerAdapter;

import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.List;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class MarketingFragmentRemover {
    public final Logger logger;

    public MarketingFragmentRemover() {
        // Reading the field makes LoggerFactory run its static initialisation first.
        int logRetriever = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(MarketingFragmentRemover.class);
    }

    public final void removeMarketingFragments(CardPagerAdapter cardAdapter) {
        try {
            List fragments = cardAdapter.fragments;
            // Matches are first copied into their own list and removed in a second pass. If
            // removeFragment changes the adapter's fragments list, removing during the first loop
            // could throw ConcurrentModificationException.
            ArrayList<MarketingHeroCardFragment> marketingFragments = new ArrayList<>();
            for (Object fragment : fragments) {
                if (fragment instanceof MarketingHeroCardFragment) {
                    marketingFragments.add((MarketingHeroCardFragment) fragment);
                }
            }
            for (MarketingHeroCardFragment marketingFragment : marketingFragments) {
                cardAdapter.removeFragment(marketingFragment);
            }
        } catch (Exception e) {
            // Any exception, including one from a null adapter, is logged and swallowed. Fragments
            // removed before the failure stay removed.
            this.logger.error("MarketingCardsManager Error removing marketing fragments", (Throwable) e);
        }
    }
}
