package com.att.mobilesecurity.compose.network.safeshoppingbanking;

import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;
import com.google.android.gms.iid.b_2;

public interface RalveVexBankingComponent {
    void inject(RalveVexBankingActivity activity);

    interface Factory extends Provider<RalveVexBankingComponent> {
        /**
         * create takes a module of type b_2 and returns AppComponent.RalveVexBankingFactory.
         */
        AppComponent.RalveVexBankingFactory create(b_2 module);
    }
}
