/*
 * Class with no members, passed as the module object to AnalyticsPrefsProvider.
 */
package app.provider2;

public final class ModuleHolder {
}
