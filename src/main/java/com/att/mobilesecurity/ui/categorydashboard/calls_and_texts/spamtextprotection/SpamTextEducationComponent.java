/*
 * Declares how a SpamTextEducationActivity gets injected; its builder, which is also a provider of
 * the component, creates the matching AppComponent subcomponent from an IoUtils instance.
 */
package com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.spamtextprotection;

import app.init2.Provider;

import app.work.IoUtils;

import com.att.mobilesecurity.application.AppComponent;

public interface SpamTextEducationComponent {

    void inject(SpamTextEducationActivity spamTextEducationActivity);

    public interface SpamTextEducationComponentBuilder extends Provider<SpamTextEducationComponent> {
        AppComponent.SpamTextEducationSubcomponent create(IoUtils ioUtils) ;
    }
}
