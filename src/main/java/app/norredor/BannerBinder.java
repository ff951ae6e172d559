/*
 * Binds a pending-state banner; the nested builder's create takes the NorreDor view wrapper.
 */
package app.norredor;

import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner;

import injection.ComponentBuilder;

public interface BannerBinder {

    interface BannerComponent extends ComponentBuilder<BannerBinder> {
        BannerComponent create(NorreDorViewWrapper norreDorViewWrapper);
    }

    void bind(PendingStateBanner pendingStateBanner);
}
