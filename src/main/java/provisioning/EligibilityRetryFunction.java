/*
 * Mapper with two uses chosen by retryDelay. Nonzero makes it a retry decision over (error,
 * attempt) pairs; zero makes it persist an eligibility result before passing it on. Both modes
 * reach their collaborators through the ServiceEligibilityManager.
 */
package provisioning;

import android.util.Pair;

import app.auth.ServiceEligibilityStore;
import app.billing2.ServiceEligibilityInfo;
import app.eligibility.ServiceEligibility2;
import app.functions.Mapper;
import com.peltara.androidcommons.LookoutException;
import com.peltara.shaded.slf4j.Logger;
import rx.Observable;
import secureprefs.SecurePreferenceCache;

public final class EligibilityRetryFunction implements Mapper {

    public final ServiceEligibilityManager manager;
    public final int retryDelay;

    public EligibilityRetryFunction(ServiceEligibilityManager manager, int retryDelay) {
        this.retryDelay = retryDelay;
        this.manager = manager;
    }

    @Override
    public final Object call(Object input) {
        int delay = retryDelay;
        ServiceEligibilityManager mgr = manager;

        if (delay != 0) {
            Pair<Throwable, Integer> retryPair = (Pair) input;
            Throwable error = (Throwable) retryPair.first;
            AccessTokenManager tokenManager = mgr.accessTokenManager;
            // An auth error (400/401/403/419) clears the stored tokens first, so the next attempt
            // cannot reuse the rejected token.
            if (tokenManager.isAuthError(error)) {
                tokenManager.clearTokens();
            }

            // Attempt counts below 2 yield a single 0 item, and from 2 on the original error is
            // emitted. Example: (e, 1) gives 0, while (e, 2) gives e.
            if (((Integer) retryPair.second).intValue() < 2) {
                return rx.internal.util.ScalarSynchronousObservable.create(Integer.valueOf(0));
            }
            return Observable.error((Throwable) retryPair.first);
        }

        ServiceEligibilityInfo info = (ServiceEligibilityInfo) input;
        ServiceEligibility2 eligibility = info.getServiceEligibility();
        ServiceEligibilityStore storage = mgr.tokenStorage;
        SecurePreferenceCache secureCache = storage.secureStorage;

        Logger logger = ServiceEligibilityStore.logger;
        // A null eligibility and a LookoutException from the encrypted write are both only logged.
        // The info is returned either way, so those storage problems do not fail the stream.
        if (eligibility == null) {
            logger.warn("Attempt to store a null ServiceEligibility object");
        } else {
            try {
                secureCache.putEncryptedString("service_eligibility", storage.gson.toJson(eligibility));
                // The update time is epoch milliseconds stored as a decimal string next to the
                // JSON.
                secureCache.putEncryptedString("service_eligibility_update_time", Long.toString(System.currentTimeMillis()));
            } catch (LookoutException ex) {
                logger.error("Could not store ServiceEligibility.", ex);
            }
        }

        return rx.internal.util.ScalarSynchronousSingle.create(info);
    }
}
