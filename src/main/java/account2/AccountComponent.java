/*
 * Lookup interface that adds a date formatter, a features fetch manager and a key provider to
 * ApplicationProvider.
 */
package account2;

import app.config2.ApplicationProvider;
import com.peltara.plugin.account.internal.FeaturesFetchManager;
import com.peltara.plugin.lmscommons.utils.Iso8601Dates;

public interface AccountComponent extends ApplicationProvider {
    Iso8601Dates getDateFormatter();
    FeaturesFetchManager getFeaturesFetchManager();
    KeyProvider getKeyProvider();
}
