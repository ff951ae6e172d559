package com.att.mobilesecurity.application;

import app.biometric.ScreenComponent;

/**
 * A screen's component as its factory hands it out (ScreenComponent.Factory.createScreen): build()
 * gives the component.
 */
public interface Screen {

    interface Supplier {
        ScreenComponent build();
    }
}
