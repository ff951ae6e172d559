/*
 * Pii edit view exposing detach, and a component builder that chains through inject.
 */
package com.peltara.identityprotectionuiview.monitoring.pii.edit;

import app.init2.ComponentBuilder;

public interface PiiEditView {
    void detach();

    interface PiiEditComponent extends ComponentBuilder<PiiEditView> {
        PiiEditComponent inject();
    }
}
