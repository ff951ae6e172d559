/*
 * Injects a PendingStateBannerInfoDialogFragment. Its builder takes CallMappers through
 * withModule, returns itself so calls chain, and, being a Provider, yields the built component.
 */
package app.pending;

import app.init2.Provider;

import com.att.mobilesecurity.ui.pending_banner.info_dialog.PendingStateBannerInfoDialogFragment;

import personalinfo.CallMappers;

public interface NorreDorInfoDialogComponent {

    public interface NorreDorInfoDialogComponentBuilder extends Provider<NorreDorInfoDialogComponent> {
        NorreDorInfoDialogComponentBuilder withModule(CallMappers callMappers);
    }

    void inject(PendingStateBannerInfoDialogFragment fragment);
}
