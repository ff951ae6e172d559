package com.att.mobilesecurity.compose.network.safeshoppingbanking;

import app.init2.Provider;

public interface RalveVexBankingComponent {
    void inject(RalveVexBankingActivity activity);

    /**
     * Builds the screen's component from the application's graph.
     */
    interface Factory extends Provider<RalveVexBankingComponent> {
    }
}
