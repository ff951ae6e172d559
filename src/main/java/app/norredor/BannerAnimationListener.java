/*
 * Hides a pending-state banner when its animation ends, then tells the banner's visibility
 * listener, if one is set, that the banner is no longer visible.
 */
package app.norredor;

import android.view.animation.Animation;

import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner;

import app.util.UiExtensionsKt;

public final class BannerAnimationListener implements Animation.AnimationListener {
    public final PendingStateBanner banner;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public BannerAnimationListener(PendingStateBanner pendingStateBanner) {
        this.banner = pendingStateBanner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is hidden before the listener check, so it is hidden even when no listener is
        // attached and the method returns early.
        UiExtensionsKt.setViewVisible(this.banner, false, 2);
        BannerView bannerView = this.banner.visibilityListener;
        if (bannerView == null) {
            return;
        }
        bannerView.setVisible(false);
    }
}
