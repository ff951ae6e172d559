/*
 * Declares a monitored-services component that only offers clear(); its builder takes
 * MarketingCardDisclaimers and returns the concrete AppComponent.MonitoredServicesBuilderImpl.
 */
package com.att.mobilesecurity.ui.dashboard.monitoredservices;

import com.att.mobilesecurity.application.AppComponent;

import injection.ComponentBuilder;

import insight.MarketingCardDisclaimers;

public interface MonitoredServicesComponent {
    void clear();

    interface MonitoredServicesComponentBuilder extends ComponentBuilder<MonitoredServicesComponent> {
        AppComponent.MonitoredServicesBuilderImpl module(MarketingCardDisclaimers module);
    }
}
