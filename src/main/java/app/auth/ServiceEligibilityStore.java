/*
 * Loads a ServiceEligibility stored as JSON in an encrypted preference cache. It parses the JSON
 * with a Gson instance that has EligibilityTypeAdapterFactory registered. execute, run as an init
 * callback, migrates a plain value under the same key to encrypted form.
 */
package app.auth;

import app.init2.Callback;

import com.google.gson.Gson;
import com.peltara.androidcommons.LookoutException;
import com.peltara.shaded.slf4j.Logger;

import app.eligibility.ServiceEligibility;

import com.google.gson.GsonBuilder;
import com.peltara.shaded.slf4j.LoggerFactory;

import org.apache.commons.lang3.StringUtils;

import provisioning.EligibilityTypeAdapterFactory;

import secureprefs.SecurePreferenceCache;

public final class ServiceEligibilityStore implements Callback {
    public static final Logger logger;
    public final Gson gson;
    public final SecurePreferenceCache secureStorage;

    static {
        int logLevel = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(ServiceEligibilityStore.class.getName());
    }

    public ServiceEligibilityStore(SecurePreferenceCache secureStorage) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new EligibilityTypeAdapterFactory());
        this.gson = builder.create();
        this.secureStorage = secureStorage;
    }

    /**
     * Returns null when the read fails (logged) or the stored string is null or empty. Otherwise
     * the JSON is parsed as ServiceEligibility2 and cast to ServiceEligibility, so a Gson parse
     * error reaches the caller.
     */
    public final ServiceEligibility getServiceEligibility() {
        String string;
        ServiceEligibility eligibility = null;
        try {
            string = this.secureStorage.getString("service_eligibility");
        }
        catch(LookoutException lookoutException) {
            logger.error("Could not get ServiceEligibility.", lookoutException);
            string = null;
        }
        if(!StringUtils.isEmpty(string)) {
            eligibility = (ServiceEligibility) this.gson.fromJson(string, app.eligibility.ServiceEligibility2.class);
        }
        return eligibility;
    }

    @Override
    public final void execute() {
        try {
            this.secureStorage.migrateToEncrypted("service_eligibility");
        }
        catch(LookoutException lookoutException) {
            // A migration failure is only logged, so callers never see an error from this step.
            ServiceEligibilityStore.logger.error("Could not encrypt insecure ServiceEligibility.", lookoutException);
        }
    }
}
