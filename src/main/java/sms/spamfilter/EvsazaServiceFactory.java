/*
 * Provider that builds one of two objects from the same seven injected providers, choosing by id.
 * The field names fit the default branch only in part. In branch 0 the same fields supply the job
 * store, task provider, API client, expiry checker and preferences. executorProvider and
 * packageManagerProvider are handed on there as providers rather than resolved.
 */
package sms.spamfilter;

import android.content.pm.PackageManager;

import com.peltara.evsaza.EvsazaInitiatorParser;

import app.config2.BuildInfo2;
import app.device2.PackageHelper;
import features.FeatureGroup;
import app.evsaza.EvsazaCommandHandler;
import app.evsaza.service.EvsazaProcessor;
import app.spamapi.SpamTextApiClient;
import app.ralvetix.TokenExpiryChecker;
import scheduler.api.JobStoreProvider;

public final class EvsazaServiceFactory implements ro0.d_2 {

    public final int id;
    public final javax.inject.Provider parserProvider;
    public final javax.inject.Provider trackerProvider;
    public final javax.inject.Provider preferencesProvider;
    public final javax.inject.Provider executorProvider;
    public final javax.inject.Provider packageManagerProvider;
    public final javax.inject.Provider stringProvider;
    public final javax.inject.Provider keyProvider;

    /**
     * The argument order decides which provider lands in which field, and so which object each
     * branch gets from it. Swapping two arguments shows up as a ClassCastException at a cast in
     * get().
     */
    public EvsazaServiceFactory(javax.inject.Provider provider1, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5, javax.inject.Provider provider6, javax.inject.Provider provider7, int i) {
        id = i;
        parserProvider = provider1;
        trackerProvider = provider2;
        preferencesProvider = provider3;
        executorProvider = provider4;
        packageManagerProvider = provider5;
        stringProvider = provider6;
        keyProvider = provider7;
    }

    // Shared provider: id 0 builds the access token executor, any other id the evsaza processor.
    @Override
    public final Object get() {
        int i = id;
        javax.inject.Provider provider = keyProvider;
        javax.inject.Provider provider2 = stringProvider;
        javax.inject.Provider provider3 = preferencesProvider;
        javax.inject.Provider provider4 = trackerProvider;
        javax.inject.Provider provider5 = parserProvider;
        switch (i) {
            case 0: {
                // For id 0, these five providers must yield these exact types, or the casts throw
                // ClassCastException.
                JobStoreProvider jobStoreProvider = (JobStoreProvider) provider5.get();
                SpamTextTaskProvider taskProvider = (SpamTextTaskProvider) provider4.get();
                SpamTextApiClient apiClient = (SpamTextApiClient) provider3.get();
                TokenExpiryChecker expiryChecker = (TokenExpiryChecker) provider2.get();
                SpamTextPreferences preferences = (SpamTextPreferences) provider.get();
                return new RalvetixAccessTokenTaskExecutor(jobStoreProvider, taskProvider, apiClient, executorProvider, packageManagerProvider, expiryChecker, preferences);
            }
            default: {
                // Here the same fields must yield the evsaza parser and command handler
                // instead.
                EvsazaInitiatorParser parser = (EvsazaInitiatorParser) provider5.get();
                EvsazaCommandHandler commandHandler = (EvsazaCommandHandler) provider4.get();
                // All seven providers are resolved and cast in this branch, so each must yield the
                // type shown. Four of the results are passed to EvsazaProcessor.
                BuildInfo2 buildInfo = (BuildInfo2) provider3.get();
                PackageHelper packageHelper = (PackageHelper) executorProvider.get();
                PackageManager packageManager = (PackageManager) packageManagerProvider.get();
                String value = (String) provider2.get();
                FeatureGroup featureGroup = (FeatureGroup) provider.get();
                return new EvsazaProcessor(parser, commandHandler, value, featureGroup);
            }
        }
    }
}
