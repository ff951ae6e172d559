/*
 * Holds one AnalyticsHelper, set once through the constructor.
 */
package app.analytics8;

public final class ProviderHolder {
    public final AnalyticsHelper dependency;

    public ProviderHolder(AnalyticsHelper dependency) {
        this.dependency = dependency;
    }
}
