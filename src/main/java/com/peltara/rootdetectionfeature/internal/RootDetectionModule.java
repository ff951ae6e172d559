/*
 * Supplies the objects this package's factories request. It provides an IntentFactory for the
 * Application, three b_2<Boolean> values each from its own b_2.z() call, and a
 * SafetyNetApiKeyProvider backed by application metadata. asFlag and asReadOnlyFlag return the
 * given subject unchanged as an f_2<Boolean>.
 */
package com.peltara.rootdetectionfeature.internal;

import android.app.Application;
import android.os.Bundle;

import com.peltara.platform.intent.IntentFactory;
import com.peltara.network.Environment;

import n.f_2;
import n.w.b_2;

public class RootDetectionModule {

    public IntentFactory createApplicationHelper(Application application) {
        return new IntentFactory(application);
    }

    public b_2<Boolean> createRootSubject() {
        return b_2.z();
    }

    public b_2<Boolean> createMagiskSubject() {
        return b_2.z();
    }

    public b_2<Boolean> createDetectedSubject() {
        return b_2.z();
    }

    /**
     * The key is read on every getApiKey call, not when the provider is made. It is null when
     * Environment returns no bundle or when Bundle.getString finds no such key.
     */
    public static SafetyNetApiKeyProvider createApiKeyProvider(Application application, Environment environment) {
        return () -> {
            Bundle bundle = environment.getMetaData(application.getPackageName());
            return bundle != null ? bundle.getString("com.google.android.safetynet.ATTEST_API_KEY") : null;
        };
    }

    public f_2<Boolean> asFlag(b_2<Boolean> subject) {
        return subject;
    }

    public f_2<Boolean> asReadOnlyFlag(b_2<Boolean> subject) {
        return subject;
    }
}
