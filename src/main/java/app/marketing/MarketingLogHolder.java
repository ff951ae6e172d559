package app.marketing;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Holds the one logger shared by the marketing classes; it is created when this class loads.
 */
public final class MarketingLogHolder {
    public static final MarketingLogHolder INSTANCE = new MarketingLogHolder();
    public static final Logger logger;

    static {
        // Reading the field makes LoggerFactory run its static initialisation first.
        int logRetriever = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(MarketingLogHolder.class);
    }
}
