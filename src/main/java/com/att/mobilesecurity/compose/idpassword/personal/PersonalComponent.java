/*
 * Declares a component exposing a BuilderBindings object and a dismiss call; its Factory builds an
 * AppComponent.PersonalScreenFactory from CallMappers parameters.
 */
package com.att.mobilesecurity.compose.idpassword.personal;

import app.init2.BuilderBindings;
import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

import personalinfo.CallMappers;

public interface PersonalComponent {
    public abstract BuilderBindings getLifecycleOwner();

    interface Factory extends Provider<PersonalComponent> {
        AppComponent.PersonalScreenFactory create(CallMappers builderParams);
    }

    void dismiss();
}
