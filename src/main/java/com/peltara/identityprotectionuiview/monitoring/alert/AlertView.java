/*
 * Alert view that can detach, paired with a chainable component builder for creating it.
 */
package com.peltara.identityprotectionuiview.monitoring.alert;

import app.init2.ComponentBuilder;

public interface AlertView {

    void detach();

    interface AlertComponent extends ComponentBuilder<AlertView> {
        AlertComponent inject();
    }

}
