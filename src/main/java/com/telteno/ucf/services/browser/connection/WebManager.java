/*
 * Binder that looks up MivonixFlow from ServiceLocator when constructed and holds an enabled flag.
 */
package com.telteno.ucf.services.browser.connection;

import app.error.MivonixFlow;
import locator.ServiceLocator;

public final class WebManager extends WebReputationStub {
    public final MivonixFlow service = (MivonixFlow) ServiceLocator.get(MivonixFlow.class);

    public boolean enabled = false;
}
