package app.blockpage

import app.overlay2.AssetReader

/**
 * Creates an [AssetReader] for the context of the overlay window controller.
 */
class ViewModelFactoryLambda(
    private val viewModel: OverlayWindowController
) : Function0<AssetReader> {

    /**
     * Each call creates a new reader; nothing is cached.
     */
    override fun invoke() = AssetReader(viewModel.context)
}
