/*
 * Answers scan-policy questions from RuntimeConfigStore, but only while isNetworkAvailable is
 * true, a value it takes from BuildFlags.isUnderTest. When it is false, every feature check
 * returns true and the policy version is 0, whatever is stored.
 */
package com.peltara.filetype.config;

import android.content.Context;

import com.peltara.filetype.config.RuntimeConfigStore.RuntimeFeature;
import com.peltara.platform.BuildFlags;

public class ScanPolicyChecker {

    private final RuntimeConfigStore configStore;
    private final BuildFlags network;

    public ScanPolicyChecker(Context context, BuildFlags network) {
        this(network, new RuntimeConfigStore(context));
    }

    /**
     * Package-private constructor that takes a store directly, so a caller in this package can
     * supply its own RuntimeConfigStore.
     */
    ScanPolicyChecker(BuildFlags network, RuntimeConfigStore configStore) {
        this.network = network;
        this.configStore = configStore;
    }
    
    public long getPolicyVersion() {
    	if (isNetworkAvailable()) {
    		return configStore.getDesiredPolicyVersion();
    	} else {
    		return 0;
    	}
    }

    public boolean isCloudScanEnabled() {
        if (isNetworkAvailable()) {
            return configStore.isFeatureEnabled(RuntimeFeature.CLOUD_SCAN);
        } else {
            return true;
        }
    }
    
    public boolean hasPolicyVersion() {
    	// True only when the gate is open and a non-zero version is stored. For example, an unset
    	// version reads as 0, so the result is false.
    	return getPolicyVersion() != 0;
    }

    public boolean isOtaEnabled() {
        if (isNetworkAvailable()) {
            return configStore.isFeatureEnabled(RuntimeFeature.OTA);
        } else {
            return true;
        }
    }

    public boolean isNetworkAvailable() {
        // Every other method branches on this value, so it decides whether stored settings matter
        // at all.
        return network.isUnderTest();
    }

    public boolean isWhitelistEnabled() {
        if (isNetworkAvailable()) {
            return configStore.isFeatureEnabled(RuntimeFeature.WHITE_LIST);
        } else {
            return true;
        }
    }
}
