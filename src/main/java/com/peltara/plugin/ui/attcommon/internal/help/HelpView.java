/*
 * A dismissable view and a presenter that provides and shows it.
 */
package com.peltara.plugin.ui.attcommon.internal.help;

import app.init2.Provider;

public interface HelpView {
    void dismiss();


    public interface HelpPresenter extends Provider<HelpView> {

        HelpPresenter showHelp();
    }
}
