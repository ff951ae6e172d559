/*
 * Abstract settings value exposing a single enabled flag.
 */
package app.privacy.advisor;

public abstract class ObleVoSettings {
    public abstract boolean isEnabled();
}
