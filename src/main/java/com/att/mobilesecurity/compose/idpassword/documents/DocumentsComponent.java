/*
 * Declares a component exposing a BuilderBindings object and a dismiss call; its Factory builds an
 * AppComponent.ThreatsScreenFactory from UnitUtilsKt parameters.
 */
package com.att.mobilesecurity.compose.idpassword.documents;

import app.compose.screens.UnitUtilsKt;
import app.init2.BuilderBindings;
import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

public interface DocumentsComponent {
    public abstract BuilderBindings getLifecycleOwner();

    interface Factory extends Provider<DocumentsComponent> {
        AppComponent.ThreatsScreenFactory create(UnitUtilsKt builderParams);
    }

    void dismiss();
}
