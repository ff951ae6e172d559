/*
 * Interface that adds, on top of ApplicationProvider, creation of a scoped component for a given
 * scope object.
 */
package app.device;

import app.config2.ApplicationProvider;

import com.att.mobilesecurity.application.AppComponent;
import com.google.android.gms.internal.measurement.i0_2;

/**
 * Factory for scoped components.
 *
 */
public interface ComponentFactory extends ApplicationProvider {

    AppComponent.ScopedComponent createComponent(i0_2 scope);
}
