/*
 * Draws the call details toolbar title as a Compose text. Its opacity comes from bannerAlpha,
 * computed from the scroll position and an offset held in a shared float reference. With no caller
 * info or title, it shows empty text.
 */
package app.calldetails

import alerts.bannerAlpha
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.animation.StringHelpers
import app.di.components.applyAlpha
import kotlin.jvm.internal.Ref

/** Toolbar title whose alpha follows the scroll position. */
private class CallDetailsToolbarTitle(
    private val titleOffsetRef: Ref.FloatRef,
    private val scrollState: ScrollState,
    private val viewState: CallDetailsState
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Reading scrollState.value during composition makes this recompose as the user scrolls,
        // and the offset reference is read again on each pass.
        Text(
            text = viewState.callerInfo?.title.orEmpty(),
            modifier = Modifier
                .testTag("CallDetailsScreenToolbarTitle")
                .applyAlpha(bannerAlpha(scrollState.value, titleOffsetRef.element)),
            color = MaterialTheme.colorScheme.onBackground,
            style = StringHelpers.getLabelTextStyle(MaterialTheme)
        )
    }
}
