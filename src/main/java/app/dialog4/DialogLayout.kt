/*
 * Hosts compose content inside a dialog window. setContent links to a parent composition, stores
 * the content lambda in state and creates the composition, and a invokes whatever lambda that
 * state currently holds. When usesWindowLayout is false, measuring caps the view at the screen
 * size in pixels, and layout then sizes the window to the first child's measured size.
 */
package app.dialog4

import android.content.Context
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.AbstractComposeView
import app.buffer.Checks
import app.recompose.updateChangedFlags
import app.state.createStateObject

/**
 * Handles the layout of a dialog containing compose contents.
 */
internal class DialogLayout(
    context: Context,
    private val window: Window
) : AbstractComposeView(context) {
    /**
     * Starts as AssetsFragment.defaultContent until setContent replaces it.
     */
    private val content: MutableState<(Composer, Int) -> Unit> =
        createStateObject(AssetsFragment.defaultContent)

    /**
     * When true, f and e only call their superclass versions, and the window is never resized
     * here.
     */
    var usesWindowLayout = false
    /**
     * Stays false until setContent runs, and is returned by
     * shouldCreateCompositionOnAttachedToWindow.
     */
    var shouldCreateComposition = false

    override fun a(composer: Composer, changed: Int) {
        val composer2 = composer.startRestartGroup(1735448596)
        content.value.invoke(composer2, 0)
        // The registered block re-runs a with the same changed flags plus bit 1, passed through
        // updateChangedFlags.
        composer2.endRestartGroup()?.block = { composer, _ ->
            this@DialogLayout.a(composer, updateChangedFlags(changed or 1))
        }
    }

    /**
     * Overridden to modify the layout of our content view.
     */
    override fun e(l: Int, t: Int, r: Int, b: Boolean, changed: Int) {
        super.e(l, t, r, b, changed)
        if (!usesWindowLayout) {
            // If there is no child, the method returns without touching the window.
            getChildAt(0)?.run {
                window.setLayout(measuredWidth, measuredHeight)
            } ?: return
        }
    }

    /**
     * Overridden to modify the layout of our content view.
     */
    override fun f(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (usesWindowLayout) {
            super.f(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Limit the content to the size of the screen.
            val width = View.MeasureSpec.makeMeasureSpec(
                Checks.roundToInt(
                    context.resources.run {
                        // For example, a 360 dp wide screen at density 3.0 gives 1080 pixels, so
                        // the width limit is at most 1080.
                        configuration.screenWidthDp * displayMetrics.density
                    }
                ),
                View.MeasureSpec.AT_MOST
            )
            super.f(
                width,
                View.MeasureSpec.makeMeasureSpec(
                    Checks.roundToInt(
                        context.resources.run {
                            // The height is capped the same way, using the screen height in dp.
                            configuration.screenHeightDp * displayMetrics.density
                        }
                    ),
                    View.MeasureSpec.AT_MOST
                )
            )
        }
    }

    public override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = shouldCreateComposition

    /**
     * Sets the content of the Dialog and creates its composition.
     */
    fun setContent(parent: CompositionContext, content: (Composer, Int) -> Unit) {
        setParentCompositionContext(parent)
        // The lambda is replaced before createComposition is called, so the new composition starts
        // with this content.
        this.content.value = content
        shouldCreateComposition = true
        // This throws IllegalStateException when e is null and the view is not attached to a
        // window.
        check(e != null || isAttachedToWindow()) {
            "createComposition requires either a parent reference or the View to be attached" +
                    "to a window. Attach the View or call setParentCompositionReference."
        }
        createComposition()
    }
}
