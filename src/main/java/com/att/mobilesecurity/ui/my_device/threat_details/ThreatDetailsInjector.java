/*
 * Declares the injection entry point for ThreatDetailsActivity and a builder that takes
 * ThreatDetailsParams as its module and returns AppComponent's ThreatDetailsComponentFactory.
 */
package com.att.mobilesecurity.ui.my_device.threat_details;

import com.att.mobilesecurity.application.AppComponent;

import injection.ComponentBuilder;

import app.threat.ThreatDetailsParams;

public interface ThreatDetailsInjector {
    void inject(ThreatDetailsActivity threatDetailsActivity);
    interface ThreatDetailsComponentBuilder extends ComponentBuilder<ThreatDetailsInjector> {
        AppComponent.ThreatDetailsComponentFactory withModule(ThreatDetailsParams module);
    }
}
