/*
 * Three stages of a service connection: idle, binding and bound.
 */
package app.scan.model

public enum class ServiceState {
    STATE_IDLE,
    STATE_BINDING,
    STATE_BOUND,
}
