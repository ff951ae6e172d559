/*
 * Declares an empty configuration type that MonitorImpl's constructor takes.
 */
package app.draneto;

public interface MonitorConfig {
}
