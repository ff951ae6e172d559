/*
 * Top-level dependency component that supplies both the Application and the main component.
 */
package app.di6;

import app.config2.ApplicationProvider;
import app.main.MainComponent;

public interface AppComponent extends ApplicationProvider {
    MainComponent getMainComponent();
}
