package di;

import android.app.Application;

import app.di.AppComponent2;
import app.di.components.ServiceLocator;

/**
 * Base Application: builds the component graph once, when the process starts, and hands it to the
 * program's classes through app.di.components.ServiceLocator.
 */
public abstract class LanguageSync extends Application {
    private AppComponent2 component;

    public abstract AppComponent2 createComponent();

    public final AppComponent2 getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceLocator.application = this;
        component = createComponent();
    }
}
