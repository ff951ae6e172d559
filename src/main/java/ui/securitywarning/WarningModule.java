/*
 * Empty module type; WarningProviderFactory only calls getClass on it.
 */
package ui.securitywarning;

public final class WarningModule {
}
