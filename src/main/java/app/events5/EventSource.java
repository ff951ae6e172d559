/*
 * Declares a source whose events() returns an AutoFillViewModel, and a factory that provides
 * sources and builds a subcomponent from a ServiceLocator.
 */
package app.events5;

import com.att.mobilesecurity.application.AppComponent;

import app.di.components.ServiceLocator;

import app.init2.Provider;

import autofill3.AutoFillViewModel;

public interface EventSource {

    interface EventSourceFactory extends Provider<EventSource> {
        AppComponent.EventComponent.EventSourceSubcomponent create(ServiceLocator serviceLocator);
    }

    AutoFillViewModel events();
}
