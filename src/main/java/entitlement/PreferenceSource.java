package entitlement;

/**
 * The source of the branding feature flags that BrandingPreferencesMigrator is given and keeps.
 */
public interface PreferenceSource {
}
