/*
 * Empty final class declaring no fields or methods.
 */
package app.settings.scope;

public final class SettingsConstants {}
