/*
 * Immutable ObleVoSettings holding one enabled flag, with toString, equals and hashCode based on
 * that flag.
 */
package app.privacy.advisor;

public final class ObleVoSettingsValue extends ObleVoSettings {
    public final boolean enabled;

    public ObleVoSettingsValue(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final String toString() {
        return "ObleVoSettings{enabled=" + this.enabled + "}";
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        }
        // Any ObleVoSettings with the same flag is equal.
        if (o instanceof ObleVoSettings) {
            // The result is false only when the flags differ; it never looks at the other value's
            // class beyond the instanceof check.
            if (this.enabled != ((ObleVoSettings) o).isEnabled()) {
                result = false;
            }
            return result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses Boolean's own hash values, 1231 for true and 1237 for false, XORed with 1000003, so
        // the two states hash differently.
        return (this.enabled ? 1231 : 1237) ^ 1000003;
    }
}
