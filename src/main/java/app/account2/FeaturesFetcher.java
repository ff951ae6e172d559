package app.account2;

import com.peltara.plugin.account.internal.DeviceDisabledException;
import com.peltara.plugin.account.internal.FeaturesFetchException;

/**
 * Interactor definition for fetching account settings and features.
 */
public interface FeaturesFetcher {

    /**
     * Get the current feature set.
     */
    AccountDataValue fetchFeatures() throws FeaturesFetchException, DeviceDisabledException;

}
