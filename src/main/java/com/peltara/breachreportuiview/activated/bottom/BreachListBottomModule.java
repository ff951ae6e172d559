/*
 * Hands the bottom-of-list holder it was built with to the graph under the BreachReportView type.
 */
package com.peltara.breachreportuiview.activated.bottom;

import com.peltara.breachui.screens.breachreport.BreachReportView;

public class BreachListBottomModule {

    private final BreachListBottomHolder holder;

    public BreachListBottomModule(BreachListBottomHolder holder) {
        this.holder = holder;
    }

    BreachReportView providePresenter() {
        return holder;
    }
}
