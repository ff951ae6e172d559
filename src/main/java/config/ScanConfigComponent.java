package config;

import features.PolicyConfig;

/**
 * Gives the scan policy's configuration, which the policy scanner reads for every asset.
 */
public interface ScanConfigComponent {
    PolicyConfig policyConfig();
}
