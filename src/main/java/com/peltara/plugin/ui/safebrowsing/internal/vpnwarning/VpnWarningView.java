/*
 * A dismissable view whose presenter only provides it, declaring nothing else.
 */
package com.peltara.plugin.ui.safebrowsing.internal.vpnwarning;

import app.init2.Provider;

public interface VpnWarningView {
    void dismiss();


    public interface VpnWarningPresenter extends Provider<VpnWarningView> { }
}
