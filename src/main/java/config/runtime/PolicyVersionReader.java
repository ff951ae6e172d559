/*
 * Returns the desired policy version stored in the runtime_config preferences, read through
 * RuntimeConfigStore's preferences field.
 */
package config.runtime;

import android.app.Application;

import policy.PolicySettings;

/**
 * Reads the desired policy version from the runtime config, when enabled.
 */
public final class PolicyVersionReader {

    public final RuntimeConfigStore preferences;
    public final PolicySettings flags;

    public PolicyVersionReader(final Application context, final PolicySettings flags) {
        this.preferences = new RuntimeConfigStore(context);
        this.flags = flags;
    }

    public final long getPolicyVersion() {
        long version = 0;
        // When the policy flag is off, or the key was never stored, the result is 0.
        if(flags.enabled) {
            version = preferences.preferences.getLong("desired_policy_version", 0L);
        }
        return version;
    }
}
