package app.norredor

import app.animation.StringHelpers
import app.di.AppComponent2
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner

class PresenterLookup(private val banner: PendingStateBanner) : () -> BannerBinder {
    /**
     * Each call builds a component around a new wrapper of this banner.
     */
    override fun invoke(): BannerBinder {
        val builder = StringHelpers.getSerializerFor(
            AppComponent2::class.java,
            BannerBinder.BannerComponent::class.java
        )
        return builder.create(NorreDorViewWrapper(banner)).build()
    }
}
