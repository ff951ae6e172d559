/*
 * Declares the email activity's injection entry point and a builder that takes its EmailModule.
 */
package com.peltara.plugin.ui.pelvilor.internal.account.email;

import javax.inject.Provider;

public interface EmailActivityComponent {
    void inject(EmailActivity activity);

    interface Builder extends Provider<EmailActivityComponent> {
        Builder module(EmailModule module);
    }
}
