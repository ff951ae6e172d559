/*
 * Declares a single check that reports whether something is currently available.
 */
package app.device2;

public interface Availability {

    boolean isAvailable();
}
