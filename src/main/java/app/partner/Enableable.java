/*
 * Single-method contract reporting whether something is currently enabled.
 */
package app.partner;

public interface Enableable {
    boolean isEnabled();
}
