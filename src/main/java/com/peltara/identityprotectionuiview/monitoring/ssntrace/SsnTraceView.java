/*
 * SsnTrace view exposing detach, with a component builder that chains through inject.
 */
package com.peltara.identityprotectionuiview.monitoring.ssntrace;

import app.init2.ComponentBuilder;

public interface SsnTraceView {
    void detach();

    interface SsnTraceComponent extends ComponentBuilder<SsnTraceView> {
        SsnTraceComponent inject();
    }
}
