/*
 * Exposes the shared Services.events stream to code within this module.
 */
package app.telemetry5

object ServiceHolder {
    internal val services = Services.events
}
