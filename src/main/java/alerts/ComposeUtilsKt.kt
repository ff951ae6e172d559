/*
 * Small Compose helpers for lifecycle, drawing, window and dialog use. They observe lifecycle
 * events for as long as a composable is shown, draw a two-layer ring, mark the window secure while
 * on screen, and show a confirm dialog with fixed button labels. They also compute a banner alpha
 * from two numbers, collect a Flow only while the lifecycle is active enough, and animate a banner
 * offset. The composables hold no shared state; each one scopes its side effect to its own time in
 * composition.
 */
package alerts

import android.annotation.SuppressLint
import android.view.WindowManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.util.findActivity
import app.ui2.Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import theme.captionTextStyle

// Define a new composable that allows running a block of code when a lifecycle event occurs
@Composable
fun LifecycleEventEffect(
    // Lifecycle owner to observe, defaults to current lifecycle owner if not provided
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    // Lambda to execute when a lifecycle event occurs
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
    // Use DisposableEffect to add and remove the lifecycle observer
    DisposableEffect(owner) {
        // Create a lifecycle observer
        val lifecycleObserver = LifecycleEventObserver(onEvent)
        // Add the observer to the lifecycle
        owner.lifecycle.addObserver(lifecycleObserver)
        // Remove the observer when it's no longer needed
        onDispose {
            // The effect is keyed on owner, so a new owner first runs this removal on the old one
            // and then adds the observer to the new one.
            owner.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

/**
 * The percentage value is used directly as a sweep in degrees, not as a share of 100. The default
 * 200f draws 200 of 360 degrees, and 90f draws a quarter ring. Both arcs start at -90, the 12
 * o'clock point, and radius sets the stroke width.
 */
@Composable
fun CircleIndicator(size: Dp, radius: Dp, backgroundColor: Color, percentageColor: Color, percentage: Float = 200f) {
    Canvas(
            modifier = Modifier.size(size)
        ) {
        drawArc(
            color = backgroundColor,
            startAngle = -90f,
            sweepAngle = 360f,
            useCenter = false,
            size = Size(size.toPx(), size.toPx()),
            style = Stroke(radius.toPx())
        )
        // The foreground arc is drawn after the full background ring so it paints on top of it.
        drawArc(
            color = percentageColor,
            startAngle = -90f,
            sweepAngle = percentage,
            useCenter = false,
            size = Size(size.toPx(), size.toPx()),
            style = Stroke(radius.toPx())
        )
    }
}

@SuppressLint("ContextCastToActivity")
@Composable
fun SecureScreen() {
    val activity = LocalContext.current

    // The Unit key runs this once each time SecureScreen enters composition. FLAG_SECURE is set on
    // entry and cleared on disposal. The safe calls skip both steps when the activity has no
    // window.
    DisposableEffect(Unit) {
        val activity = activity.findActivity()
        val window = activity.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        onDispose {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}

/**
 * The button labels come from shared DialogComposables lambdas, not from the parameters. Tapping
 * outside and pressing the dismiss button both call onDismiss. A zero corner radius and zero tonal
 * elevation give a flat, square surface.
 */
@Composable
fun ConfirmDialog(
    title: String,
    description: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                content = DialogComposables.deleteThreatLambda
            )
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                content = DialogComposables.closeDialogLambda
            )
        },
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.Bold
                )
            )
        },
        text = {
            Text(
                text = description,
                style = MaterialTheme.captionTextStyle
            )
        },
        modifier = Modifier
            .background(
                MaterialTheme.colorScheme.surface,
                RectangleShape
            ),
        shape = RoundedCornerShape(Dimens.Dp0),
        containerColor = MaterialTheme.colorScheme.surface,
        tonalElevation = Dimens.Dp0
    )
}

/**
 * The result is 0 unless max is above 75 and progressRate is at most 100. Within that range, a
 * rate up to 25 gives full alpha, and a higher rate fades linearly. With max 80, a rate of 60
 * gives 0.4, a rate of 20 gives 1, a rate of 100 gives 0 and a rate of 120 gives 0. With max 75,
 * any rate gives 0.
 */
fun bannerAlpha(max: Int, progressRate: Float): Float {
    val visibilityStrengthStartRate = 75
    val strengthAlpha =
        if (max > visibilityStrengthStartRate && !(progressRate > 100f)) {
            if (progressRate <= 100f && progressRate > 25f) {
                1f - (progressRate / 100f)
            } else {
                1f
            }
        } else {
            0f
        }

    return strengthAlpha
}

@Composable
fun <T> Flow<T>.collectInLaunchedEffectWithLifecycle(
    vararg keys: Any?,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: suspend CoroutineScope.(T) -> Unit
) {
    // Wrapping the collector in rememberUpdatedState means a new lambda is used on the next item
    // without restarting the effect. Only the flow, the lifecycle, the state or the keys cause a
    // restart.
    val currentCollector by rememberUpdatedState(collector)

    LaunchedEffect(this, lifecycle, minActiveState, *keys) {
        withContext(Dispatchers.Main.immediate) {
            // repeatOnLifecycle cancels collection when the lifecycle drops below minActiveState.
            // When it reaches that state again, it calls collect afresh, so cold flows start over
            // each time.
            lifecycle.repeatOnLifecycle(minActiveState) {
                this@collectInLaunchedEffectWithLifecycle.collect {
                    currentCollector(it)
                }
            }
        }
    }
}

/**
 * A function to animate the visibility of a banner.
 * @param coroutineScope The coroutine scope to launch the animation.
 * @param offsetY The animatable value for the vertical offset of the banner.
 * @param targetValue The target vertical offset value for the animation.
 * @param dismissed A boolean indicating whether the banner should be hidden or shown.
 */
fun noNetworkBannerAnimation(
    coroutineScope: CoroutineScope,
    offsetY: Animatable<Float, AnimationVector1D>,
    targetValue: Float,
    dismissed: Boolean
) {
    // The call returns at once, and the animation runs in a child coroutine. When dismissed is
    // true, the delay and duration are both 0, so the offset jumps straight to targetValue.
    // Otherwise it waits 100 ms and then moves over 1500 ms. A later animateTo on the same
    // Animatable cancels one still running.
    coroutineScope.launch {
        launch {
            offsetY.animateTo(
                targetValue = targetValue,
                animationSpec = tween(
                    delayMillis = if (dismissed) 0 else 100,
                    durationMillis = if (dismissed) 0 else 1500
                )
            )
        }
    }
}
