package app.norredor

import app.animation.StringHelpers
import app.di.providers.AppComponent
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner

class PresenterLookup(private val banner: PendingStateBanner) : () -> PendingStatePresenter? {
    /**
     * Each call builds a component around a new wrapper of this banner. The casts throw if the
     * lookup or build returns another type.
     */
    override fun invoke(): PendingStatePresenter? {
        val builder = StringHelpers.getSerializerFor(
            AppComponent::class.java,
            PendingStatePresenter.PresenterComponentBuilder::class.java
        ) as PendingStatePresenter.PresenterComponentBuilder
        return builder.createComponent(NorreDorViewWrapper(banner))
            .build() as PendingStatePresenter
    }
}
