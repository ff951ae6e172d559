/*
 * Single-method interface that reports an enabled or disabled state through isEnabled.
 */
package app.safebrowsing5;

public interface FeatureGate {
    boolean isEnabled();
}
