package app.ui.sizing

import android.view.View

/** Holds a [View] together with its padding flag. */
internal data class ViewSizeResolver<T : View>(
    override val view: T,
    override val subtractPadding: Boolean,
) : ViewRef<T>
