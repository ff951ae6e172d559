/*
 * Declares a component that offers a dismiss action; its builder is also a provider of the
 * component, and prepare returns a builder so calls can be chained.
 */
package com.att.mobilesecurity.ui.authentication.auto.dialog;

import app.init2.Provider;

public interface AutoVerificationDialogComponent {
    void dismiss();

    interface AutoVerificationDialogComponentBuilder extends Provider<AutoVerificationDialogComponent> {
        AutoVerificationDialogComponentBuilder prepare();
    }
}
