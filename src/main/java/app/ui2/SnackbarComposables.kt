package app.ui2

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.a8_2
import androidx.compose.material3.g8_2
import androidx.compose.material3.t4_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import composelambda.RestartableLambdas
import graphicshapes.BasicShapes
import recompose.ChangedFlags

/**
 * Snackbar host and snackbar rendering, plus creation of [ErrorSnackbarData].
 */
object SnackbarComposables {

    /**
     * Creates an [ErrorSnackbarData]. Each set bit of [defaultsMask] replaces the matching argument
     * with its default value.
     */
    fun createSnackbarData(
        message: String?,
        label: Int?,
        actionPayload: Any?,
        maxLines: Int?,
        withDismissAction: Boolean,
        defaultsMask: Int
    ): ErrorSnackbarData {
        // Mask bits: 1 is message, 2 label, 4 payload, 8 maxLines, 0x10 dismiss action and 0x20
        // duration.
        val resolvedMessage = if ((defaultsMask and 1) != 0) "" else message
        val resolvedLabel = if ((defaultsMask and 2) != 0) null else label
        val resolvedPayload = if ((defaultsMask and 4) != 0) null else actionPayload
        val resolvedMaxLines = if ((defaultsMask and 8) != 0) null else maxLines
        val resolvedDismissAction = if ((defaultsMask and 0x10) != 0) false else withDismissAction
        // Precondition: bit 0x20 must be set, and message must be non-null unless bit 1 is set;
        // otherwise a !! below throws.
        val duration = if ((defaultsMask and 0x20) != 0) SnackbarDuration.Short else null
        return ErrorSnackbarData(
            resolvedMessage!!,
            resolvedLabel,
            resolvedPayload,
            resolvedMaxLines,
            resolvedDismissAction,
            duration!!
        )
    }

    /**
     * Shows the snackbars of [hostState].
     */
    fun SnackbarHost(
        hostState: SnackbarHostState,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val restartComposer = composer.g(-733169952)
        // Changed bits 1-3 describe hostState. A default forces 6, a nonzero value is kept, and
        // zero is replaced by 4 or 2 depending on H(hostState).
        var dirty = if ((defaults and 1) != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (restartComposer.H(hostState)) 4 else 2) or changed
        } else {
            changed
        }
        // Bits 4-6 describe modifier in the same way: a default forces 0x30, otherwise 32 or 16
        // depending on H(modifier).
        val modifierDefault = defaults and 2
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.H(modifier)) 32 else 16)
        }
        var currentModifier = modifier
        // Mask 0x5b checks bits 0, 1, 3, 4 and 6, and 18 is 2|16. For example, dirty 20 (4|16)
        // gives 16 and takes the else branch.
        if ((dirty and 0x5b) == 18 && restartComposer.h()) {
            restartComposer.B()
        } else {
            if (modifierDefault != 0) {
                currentModifier = Modifier
            }
            // Keeps both parameter groups and fixes the third group to 3 (0x180).
            a8_2.b(
                hostState,
                currentModifier,
                SnackbarSingletons.snackbar,
                restartComposer,
                (dirty and 0xe) or 0x180 or (dirty and 0x70),
                0
            )
        }
        val scope = restartComposer.c0()
        if (scope != null) {
            val restartModifier = currentModifier
            // The restart block resends the original changed with bit 0 set and the same defaults,
            // so a defaulted modifier is resolved again.
            scope.block = { nextComposer: Composer, _: Int ->
                SnackbarHost(hostState, restartModifier, nextComposer, ChangedFlags.update(changed or 1), defaults)
            }
        }
    }

    /**
     * Renders [data] as a full-width snackbar; the colors depend on [ErrorSnackbarData.withDismissAction].
     */
    fun Snackbar(
        data: ErrorSnackbarData,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val restartComposer = composer.g(1720819463)
        var dirty = if ((defaults and 1) != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (restartComposer.H(data)) 4 else 2) or changed
        } else {
            changed
        }
        val modifierDefault = defaults and 2
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.H(modifier)) 32 else 16)
        }
        if ((dirty and 0x5b) == 18 && restartComposer.h()) {
            restartComposer.B()
        } else {
            if (modifierDefault != 0) {
                currentModifier = Modifier
            }
            val containerColor: Long
            val contentColor: Long
            if (data.withDismissAction) {
                // The two branches use distinct keys, and withDismissAction chooses which one
                // runs.
                restartComposer.t(2114256888)
                containerColor = t4_2.a(restartComposer).d()
                contentColor = t4_2.a(restartComposer).j()
                restartComposer.Y(false)
            } else {
                restartComposer.t(2114257033)
                containerColor = t4_2.a(restartComposer).g()
                contentColor = t4_2.a(restartComposer).e()
                restartComposer.Y(false)
            }
            g8_2.a(
                androidx.compose.ui.platform.l2_2.a(
                    androidx.compose.foundation.layout.v0_2.d(currentModifier, 1.0f),
                    "Snackbar"
                ),
                null,
                null,
                false,
                BasicShapes.rectangle,
                containerColor,
                contentColor,
                0L,
                0L,
                RestartableLambdas.remember(restartComposer, -2003142110, SnackbarMessageContent(data, dirty)),
                restartComposer,
                805330944,
                398
            )
        }
        val scope = restartComposer.c0()
        if (scope != null) {
            // Unlike SnackbarHost, this block holds the original changed rather than dirty.
            scope.block = SnackbarWrapperContent(data, currentModifier, changed, defaults)
        }
    }
}
