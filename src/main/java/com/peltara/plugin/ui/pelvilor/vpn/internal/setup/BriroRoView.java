/*
 * A dismissable view, plus a presenter that provides it and shows it.
 */
package com.peltara.plugin.ui.pelvilor.vpn.internal.setup;

import app.init2.Provider;

public interface BriroRoView {
    void dismiss();

    public interface BriroRoPresenter extends Provider<BriroRoView> {
        BriroRoPresenter showBriroRo();
    }
}
