package app.billing;

import android.content.SharedPreferences;

/**
 * The in-app billing receipt store: the preferences that the receipt of a purchase is kept in.
 */
public final class BillingRepositoryWrapper {
    public final SharedPreferences preferences;

    public BillingRepositoryWrapper(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
