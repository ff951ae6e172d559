package evsaza.wiring;

import app.settings.PlaceholderHolder;

/**
 * Module instance that AttOneAppApplication.createComponent() hands to AppComponent2; it keeps the
 * placeholder it is made with.
 */
public final class EvsazaModule {
    public final PlaceholderHolder placeholder;

    public EvsazaModule(PlaceholderHolder placeholder) {
        this.placeholder = placeholder;
    }
}
