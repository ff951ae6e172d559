/*
 * Immutable implementation of ForcedUpdateConfigBase holding a title, a message and two integer
 * thresholds. Equality is judged against any ForcedUpdateConfigBase through its getters, and
 * hashing mixes all four values.
 */
package app.forcedupdate2;

public final class ForcedUpdateConfig extends ForcedUpdateConfigBase {
    public final String title;
    public final String message;
    public final int minSdk;
    public final int minVersion;

    /**
     * Parameters arrive as (minVersion, title, message, minSDK), not in field order. Title is
     * checked before message, so when both are null the exception reads "Null title". Because null
     * text is rejected here, equals and hashCode can call methods on both strings without checks.
     */
    public ForcedUpdateConfig(int minVersion, String title, String message, int minSDK) {
        this.minVersion = minVersion;
        this.minSdk = minSDK;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        if (message == null) {
            throw new NullPointerException("Null message");
        }
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final int getMinSdk() {
        return this.minSdk;
    }

    @Override
    public final int getMinVersion() {
        return this.minVersion;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String toString() {
        return "ForcedUpdateConfig{minVersion=" + minVersion + ", minSDK=" + minSdk + ", title=" + title + ", message=" + message + "}";
    }

    /**
     * Reads the other side through its getters, so another subclass holding the same four values
     * also counts as equal. The ints are compared before the strings.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ForcedUpdateConfigBase) {
            ForcedUpdateConfigBase that = (ForcedUpdateConfigBase) o;
            return this.minVersion == that.getMinVersion() && this.minSdk == that.getMinSdk() && this.title.equals(that.getTitle()) && this.message.equals(that.getMessage());
        }
        return false;
    }

    /**
     * Each step XORs in the next field and multiplies by 1000003; int overflow wraps as Java
     * defines.
     */
    @Override
    public final int hashCode() {
        return ((((((this.minVersion ^ 1000003) * 1000003) ^ this.minSdk) * 1000003) ^ this.title.hashCode()) * 1000003) ^ this.message.hashCode();
    }
}
