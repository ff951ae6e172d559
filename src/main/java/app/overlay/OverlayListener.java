/*
 * Declares a single dismiss callback, plus a provider interface that builds an overlay
 * subcomponent from a CommonHelper.
 */
package app.overlay;

import com.att.mobilesecurity.application.AppComponent;

import component.ComponentProvider;

import app.di8.CommonHelper;

public interface OverlayListener {
    void dismiss();

    interface OverlayComponent extends ComponentProvider<OverlayListener> {
        AppComponent.ComponentScope.OverlaySubcomponent createOverlay(CommonHelper helper);
    }
}
