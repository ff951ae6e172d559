/*
 * Empty, stateless class. DeviceVerificationConfig stores an instance of it next to its request
 * factory.
 */
package verification.device;

public final class DeviceVerificationPlaceholder {
}
