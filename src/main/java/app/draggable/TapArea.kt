/*
 * Fills its parent with an invisible area that reports presses.
 */
package app.draggable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.gestures.detectTapGestures

@Composable
fun TapArea(buttonClicked: () -> Unit) {
    Box(
        Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // onPress fires as soon as the pointer goes down, before any release, so
                // buttonClicked runs even for presses that become drags or are cancelled.
                detectTapGestures(
                    onPress = {
                        buttonClicked()
                    }
                )
            }
    )
}
