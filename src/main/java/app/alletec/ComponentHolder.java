/*
 * Wraps one PreferenceRepository in a final field that is set once.
 */
package app.alletec;

public final class ComponentHolder {

    public final PreferenceRepository component;

    public ComponentHolder(PreferenceRepository component) {
        this.component = component;
    }
}
