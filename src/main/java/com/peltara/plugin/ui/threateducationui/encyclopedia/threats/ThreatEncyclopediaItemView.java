/*
 * A dismissable view, plus a presenter that provides it and shows one encyclopedia item.
 */
package com.peltara.plugin.ui.threateducationui.encyclopedia.threats;

import app.init2.Provider;

public interface ThreatEncyclopediaItemView {
    void dismiss();


    public interface ThreatEncyclopediaItemPresenter extends Provider<ThreatEncyclopediaItemView> {

        ThreatEncyclopediaItemPresenter showThreatEncyclopediaItem();
    }
}
