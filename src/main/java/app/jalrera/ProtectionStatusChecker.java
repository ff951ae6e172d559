/*
 * Answers protection-status questions by combining feature gates, with no caching, so each call
 * reads the gates anew. General protection needs scan and realtime to both be on. The second check
 * requires both web and call protection, and call protection can also be queried on its own.
 * isProtectionEnabled and isProtectionActive both delegate to isScanAndRealtimeEnabled, so the two
 * always return the same value.
 */
package app.jalrera;

import features.FeatureGroup;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.scan.callbacks.ProtectionStatus;
import app.security.event.ScanOptionsProvider;

import com.peltara.shaded.slf4j.Logger;

public final class ProtectionStatusChecker implements ProtectionStatus {
    public final Logger logger = LoggerFactory.getLogger(ProtectionStatusChecker.class.getName());
    public final FeatureGroup callProtectionEnabled;
    public final FeatureGroup realtimeEnabled;
    public final FeatureGroup scanEnabled;
    public final ScanOptionsProvider settings;
    public final FeatureGroup webProtectionEnabled;

    /**
     * Parameter order differs from field order: web protection comes fourth and call protection
     * fifth, so callers must pass them in that order.
     */
    public ProtectionStatusChecker(ScanOptionsProvider scanOptionsProvider, FeatureGroup scanFeature, FeatureGroup realtimeFeature, FeatureGroup webProtectionFeature, FeatureGroup callProtectionFeature) {
        this.settings = scanOptionsProvider;
        this.scanEnabled = scanFeature;
        this.realtimeEnabled = realtimeFeature;
        this.callProtectionEnabled = callProtectionFeature;
        this.webProtectionEnabled = webProtectionFeature;
    }

    @Override
    public final boolean isProtectionEnabled() {
        return isScanAndRealtimeEnabled();
    }

    @Override
    public final boolean isWebAndCallProtectionEnabled() {
        return this.webProtectionEnabled.isEnabled() && this.callProtectionEnabled.isEnabled();
    }

    @Override
    public final boolean isCallProtectionEnabled() {
        return this.callProtectionEnabled.isEnabled();
    }

    @Override
    public final boolean isScanAndRealtimeEnabled() {
        return this.scanEnabled.isEnabled() && this.realtimeEnabled.isEnabled();
    }

    @Override
    public final boolean isProtectionActive() {
        return isScanAndRealtimeEnabled();
    }
}
