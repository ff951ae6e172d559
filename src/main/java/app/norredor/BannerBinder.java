package app.norredor;

import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner;

import init.ComponentBuilder;

/**
 * Binds a PendingStateBanner; its component creates a banner subcomponent from the view wrapper.
 */
public interface BannerBinder {

    interface BannerComponent extends ComponentBuilder<BannerBinder> {
        AppComponent.BannerSubcomponent create(NorreDorViewWrapper norreDorViewWrapper);
    }

    void bind(PendingStateBanner pendingStateBanner);
}
