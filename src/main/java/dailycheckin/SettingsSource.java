package dailycheckin;

import java.util.HashMap;

import rx.Observable;

/**
 * A source of string settings that can be observed.
 */
public interface SettingsSource {
    /**
     * Registers the given attribute.
     *
     * @param attribute the attribute to register.
     */
    void register(AttributeType attribute);

    /**
     * Returns an observable of settings maps.
     */
    Observable<HashMap<String, String>> observeSettings();
}
