package com.peltara.rootdetectionfeature.internal;

/**
 * getApiKey may return null; the implementation in RootDetectionModule does when the key is
 * absent.
 */
public interface SafetyNetApiKeyProvider {
    /**
     * get the API key
     *
     * @return the API key
     */
    String getApiKey();
}
