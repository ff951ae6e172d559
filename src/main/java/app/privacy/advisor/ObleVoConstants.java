/*
 * Empty final class declaring no fields or methods.
 */
package app.privacy.advisor;

public final class ObleVoConstants {}
