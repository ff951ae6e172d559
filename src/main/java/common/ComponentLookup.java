package common;

import app.di.components.ServiceLocator;
import app.init2.Provider;
import app.settings.SettingsHost;

/**
 * Hands a class the component it asks for: get(owner, type) returns the component bound to the
 * component interface type in the application's graph, owner naming the graph that holds it.
 */
public final class ComponentLookup {
    private ComponentLookup() {
    }

    public static <T> T get(Class<?> owner, Class<T> type) {
        return ServiceLocator.get(type);
    }

    /**
     * The subcomponent builder bound to builderType in the application's graph, owner naming the
     * graph that holds it.
     */
    public static <T extends Provider<?>> T getSubcomponentBuilder(Class<?> owner, Class<? extends T> builderType) {
        return ServiceLocator.get(SettingsHost.class).getSettingsIntentHandler().getBuilder(builderType);
    }
}
