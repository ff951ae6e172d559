/*
 * Composable functions that build small themed indicators: styledText draws a ring on a canvas
 * inside a box with text, sectionHeader hosts a progressIndicator in a box, surfaceBox passes
 * shaped themed content to p8_2.a, and progressIndicator resolves its defaults before handing off
 * to t6_2.a. Each one takes a Composer from g and builds a flag word from changed, with three bits
 * per parameter above bit 0 (2 when H or d reports no change, 4 when it reports one). It folds in
 * the changed2 default mask and calls B when the slots show no change and h() is true. Otherwise
 * it fills in defaults and emits content. Finally it sets a block on the c0 result that calls the
 * function again. sectionHeader calls progressIndicator and passes its own flag words for that
 * call.
 */
package app.ui2

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.v0_2
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.p8_2
import androidx.compose.material3.t4_2
import androidx.compose.material3.t6_2
import androidx.compose.material3.z9_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.effects.ComposeSlot
import app.effects.ComposerSetter
import drawing.CanvasBox
import errors.ComposeErrorHandler
import app.animation.MiscUtils
import app.animation.StringHelpers
import app.animation.TypographyHelpers
import measure.ColumnMeasurePolicy
import nodes.LayoutModifierHelper
import androidx.compose.runtime.updateChangedFlags
import app.shape.CornerShapes
import strokes.StrokeStyles

/**
 * A box made from local4 sized to Dimens.Dp22 holds a canvas ring and the text; bits 2, 4, 8 and
 * 16 of changed2 make modifier, color, style and textColor fall back to Modifier, outlineVariant,
 * a derived TextStyle and onTertiaryContainer.
 */
fun styledText(
    text: String,
    modifier: Modifier,
    color: Long,
    style: TextStyle,
    textColor: Long,
    composer: Composer,
    changed: Int,
    changed2: Int,
) {
    val restartComposer = composer.g(1814094249)
    var changed3 = changed
    // Bit 1 of changed2 puts 6 into the text slot (bits 1-3), so text is not compared; otherwise
    // text is compared only when the caller left that slot at 0.
    if ((changed2 and 1) != 0) {
        changed3 = changed or 6
    } else if ((changed and 14) == 0) {
        changed3 = changed or (if (restartComposer.H(text)) 4 else 2)
    }

    var local4 = modifier
    var currentColor = color
    var currentStyle = style
    var currentTextColor = textColor

    val i5 = changed2 and 2
    // The same scheme applies to modifier in bits 4-6: 48 is 6 shifted into that slot, and 32 or
    // 16 record what H answered.
    if (i5 != 0) {
        changed3 = changed3 or 48
    } else if ((changed and 112) == 0) {
        changed3 = changed3 or (if (restartComposer.H(modifier)) 32 else 16)
    }

    if ((changed and 896) == 0) {
        // Colors and style are checked with d or H only when their default bit is clear; a
        // defaulted one is recorded as 2 in its slot (128, 1024, 8192), because its value is
        // replaced further down.
        changed3 = changed3 or (if ((changed2 and 4) == 0 && restartComposer.d(color)) 256 else 128)
    }
    if ((changed and 7168) == 0) {
        changed3 = changed3 or (if ((changed2 and 8) == 0) {
            if (restartComposer.H(style)) 2048 else 1024
        } else 1024)
    }
    if ((57344 and changed) == 0) {
        changed3 = changed3 or (if ((changed2 and 16) == 0 && restartComposer.d(textColor)) 16384 else 8192)
    }

    // 46811 keeps bit 0 plus the low and high bit of each of the five slots, so the test passes
    // when bit 0 is clear and every slot holds 2 or 6; 9362 is 2+16+128+1024+8192, which means all
    // five slots are at 2.
    if ((changed3 and 46811) == 9362 && restartComposer.h()) {
        restartComposer.B()
    } else {
        restartComposer.s0()
        // When bit 0 of changed is set and h0() is false, no defaults are recomputed; instead the
        // slots of the defaulted parameters are cleared to 0.
        if ((changed and 1) != 0 && !restartComposer.h0()) {
            restartComposer.B()
            if ((changed2 and 4) != 0) changed3 = changed3 and 896.inv()
            if ((changed2 and 8) != 0) changed3 = changed3 and 7168.inv()
            if ((changed2 and 16) != 0) changed3 = changed3 and 57344.inv()
        } else {
            if (i5 != 0) local4 = Modifier

            if ((changed2 and 4) != 0) {
                currentColor = MaterialTheme.colorScheme.outlineVariant
                changed3 = changed3 and 896.inv()
            }
            if ((changed2 and 8) != 0) {
                val extDef = androidx.activity.l_2.q(MaterialTheme, restartComposer)

                currentStyle = TextStyle.a(0, 16777211, 0L, 0L, 0L, 0L, null, extDef, null, FontWeight.j, null)
                changed3 = changed3 and 7168.inv()
            }
            if ((changed2 and 16) != 0) {
                currentTextColor = MaterialTheme.colorScheme.onTertiaryContainer
                changed3 = changed3 and 57344.inv()
            }
        }
        restartComposer.Z()

        // The box uses the measure policy ColumnMeasurePolicy gives for Alignment.a_2.f, and its
        // node is set up through ComposerSetter and the materializer of modifier2 before the
        // children are emitted.
        val modifier2 = local4.size(Dimens.Dp22)
        val j = Alignment.a_2.f
        restartComposer.t(733328855)
        val axisAlignment = ColumnMeasurePolicy.measurePolicy(j, false, restartComposer)
        restartComposer.t(-1323940314)
        val shadowApplier = restartComposer.Q
        val darkThemeToggleFactory2 = restartComposer.S()
        val remove = ComposeUiNode.a_2.b_4
        val materializer = LayoutModifierHelper.materializer(modifier2)
        // Setting up the node needs i() to be an Applier; otherwise invalidApplier is called and a
        // NullPointerException ends the call.
        if (restartComposer.i() !is Applier<*>) {
            ComposeErrorHandler.invalidApplier()
            throw NullPointerException()
        }
        restartComposer.z()
        if (restartComposer.P) {
            restartComposer.A(remove)
        } else {
            restartComposer.m()
        }

        ComposerSetter.set(restartComposer, axisAlignment, ComposeUiNode.a_2.e_4)
        ComposerSetter.set(restartComposer, darkThemeToggleFactory2, ComposeUiNode.a_2.d_4)

        val f = ComposeUiNode.a_2.f_5
        // setCompositeHash runs when P is true or when the value from u() differs from
        // shadowApplier, so an unchanged value is not set again.
        if (restartComposer.P || restartComposer.u() != shadowApplier) {
            TypographyHelpers.setCompositeHash(shadowApplier, restartComposer, shadowApplier, f)
        }
        StringHelpers.materialize(0, materializer, ComposeSlot(restartComposer), restartComposer, 2058660585)

        // The canvas modifier is built from local4, not from the sized modifier2.
        val modifier3 = v0_2.s(local4, null, false, 3)

        val color1 = Color(currentColor.toULong())
        val k = changed3 shr 6
        restartComposer.t(1157296644)
        val z = restartComposer.H(color1)
        var d: Any? = restartComposer.u()
        // The draw lambda is rebuilt and stored with n only when H reports that color1 changed or
        // the slot from u holds Composer.a_2.b; an unchanged color reuses the stored lambda.
        if (z || d === Composer.a_2.b) {
            // Copying the color into a val makes the lambda keep the value it was built with, not
            // a reference to the var currentColor.
            val rememberedColor = currentColor
            // The lambda builds a stroke from Dimens.ringStrokeWidth and StrokeStyles.cap, then
            // passes the color, Dimens.ringRadius and that stroke to DrawScope.p1.
            d = { scope: DrawScope ->
                val y = scope.a1(Dimens.ringStrokeWidth)
                val stroke = androidx.compose.ui.graphics.drawscope.a_2(y, 0f, StrokeStyles.cap, 0, null, 26, null)

                DrawScope.p1(scope, rememberedColor, scope.a1(Dimens.ringRadius), 0L, stroke, 0, 108)
            }
            restartComposer.n(d)
        }
        restartComposer.Y(false)

        CanvasBox.drawCanvas(
            modifier3, d as (DrawScope) -> Unit, restartComposer, 0
        )

        Text(text = text, color = currentTextColor, textAlign = TextAlign(TextAlign.e), style = currentStyle)
        MiscUtils.endBox(restartComposer, false, true, false, false)
    }
    // When c0 returns a scope, its block calls styledText again with the resolved values and with
    // bit 0 of changed set through updateChangedFlags; changed2 is passed on unchanged.
    val endRestartGroup = restartComposer.c0() ?: return
    endRestartGroup.block = { composer1: Composer, _: Int ->
        styledText(
            text,
            local4,
            currentColor,
            currentStyle,
            currentTextColor,
            composer1,
            updateChangedFlags(changed or 1),
            changed2
        )
    }
}

/**
 * Places a progressIndicator of width Dimens.headerPadding inside a box built from modifier, which
 * becomes Modifier when bit 1 of changed2 is set; modifier is the only parameter tracked in the
 * flags.
 */
fun sectionHeader(
    modifier: Modifier,
    composer: Composer,
    changed: Int,
    changed2: Int,
) {
    val restartComposer = composer.g(322823929)
    val i3 = changed2 and 1
    val changed3 = if (i3 != 0) {
        changed or 6
    } else if ((changed and 14) == 0) {
        changed or (if (restartComposer.H(modifier)) 4 else 2)
    } else {
        changed
    }

    var localModifier = modifier
    // 11 keeps bit 0 and the low and high bits of the modifier slot, so B is called only when bit
    // 0 is clear, the slot holds 2 or 6, and h() is true.
    if ((changed3 and 11) == 2 && restartComposer.h()) {
        restartComposer.B()
    } else {
        if (i3 != 0) localModifier = Modifier

        val fillMaxWidth = localModifier.n(v0_2.c)

        val i = Alignment.a_2.f
        restartComposer.t(733328855)
        val measurePolicy = ColumnMeasurePolicy.measurePolicy(i, false, restartComposer)
        restartComposer.t(-1323940314)
        val applier = restartComposer.Q
        val updaterOutput = restartComposer.S()
        val compositionAccessor = ComposeUiNode.a_2.b_4
        val z = LayoutModifierHelper.materializer(fillMaxWidth)
        if (restartComposer.i() !is Applier<*>) {
            ComposeErrorHandler.invalidApplier()
            throw NullPointerException()
        }
        restartComposer.z()
        if (restartComposer.P) {
            restartComposer.A(compositionAccessor)
        } else {
            restartComposer.m()
        }
        ComposerSetter.set(restartComposer, measurePolicy, ComposeUiNode.a_2.e_4)
        ComposerSetter.set(restartComposer, updaterOutput, ComposeUiNode.a_2.d_4)

        val accessor = ComposeUiNode.a_2.f_5
        if (restartComposer.P || restartComposer.u() != applier) {
            TypographyHelpers.setCompositeHash(applier, restartComposer, applier, accessor)
        }
        StringHelpers.materialize(0, z, ComposeSlot(restartComposer), restartComposer, 2058660585)

        val paddedModifier = Modifier.width(Dimens.headerPadding)

        // 3078 is 6 in the modifier slot plus 3072, which is 6 in the fourth slot (strokeWidth); a
        // changed2 of 0 requests no defaults, so all four values are used as given.
        progressIndicator(
            paddedModifier,
            MaterialTheme.colorScheme.outlineVariant,
            t4_2.a(restartComposer).I(),
            Dimens.headerStrokeWidth,
            restartComposer,
            3078,
            0
        )

        MiscUtils.endBox(restartComposer, false, true, false, false)
    }
    // The restart block passes the resolved localModifier, so a defaulted modifier is passed back
    // as Modifier.
    val endRestartGroup = restartComposer.c0() ?: return
    endRestartGroup.block = { comp: Composer, _: Int ->
        sectionHeader(localModifier, comp, updateChangedFlags(changed or 1), changed2)
    }
}

/**
 * Passes p8_2.a local4 sized to Dimens.surfaceSize, a rounded shape of Dimens.surfaceCornerRadius,
 * outlineVariant, a color from t4_2, and ComposableCache.surfaceContent.
 */
fun surfaceBox(
    modifier: Modifier,
    composer: Composer,
    changed: Int,
    changed2: Int,
) {
    val restartComposer = composer.g(286723401)
    val changed3 = changed2 and 1
    val changed4 = if (changed3 != 0) {
        changed or 6
    } else if ((changed and 14) == 0) {
        changed or (if (restartComposer.H(modifier)) 4 else 2)
    } else {
        changed
    }

    var local2 = modifier
    if ((changed4 and 11) == 2 && restartComposer.h()) {
        restartComposer.B()
    } else {
        if (changed3 != 0) local2 = Modifier
        val sizedModifier = local2.size(Dimens.surfaceSize)
        val f_ = CornerShapes.rounded(Dimens.surfaceCornerRadius)
        p8_2.a(
            sizedModifier, f_, MaterialTheme.colorScheme.outlineVariant, t4_2.a(restartComposer).q(), 0f, 0f, null,
            ComposableCache.surfaceContent, restartComposer, 12582912, 112
        )
    }
    val endRestartGroup = restartComposer.c0() ?: return
    endRestartGroup.block = { comp: Composer, _: Int ->
        surfaceBox(local2, comp, updateChangedFlags(changed or 1), changed2)
    }
}

/**
 * Resolves defaults for modifier, color, trackColor and strokeWidth (bits 1, 2, 4 and 8 of
 * changed2) and forwards the four values to t6_2.a.
 */
fun progressIndicator(
    modifier: Modifier,
    color: Long,
    trackColor: Long,
    strokeWidth: Float,
    composer: Composer,
    changed: Int,
    changed2: Int,
) {
    val restartComposer = composer.g(9682484)
    val changed3 = changed2 and 1
    var changed4 = if (changed3 != 0) {
        changed or 6
    } else if ((changed and 14) == 0) {
        changed or (if (restartComposer.H(modifier)) 4 else 2)
    } else {
        changed
    }

    var local4 = modifier
    var currentColor = color
    var currentTrackColor = trackColor
    var currentStrokeWidth = strokeWidth

    // Defaulted colors are recorded as 2 in their slots, but a defaulted strokeWidth is recorded
    // as 6 (3072); that is why its default branch clears no bits.
    if ((changed and 112) == 0) {
        changed4 = changed4 or (if ((changed2 and 2) == 0 && restartComposer.d(color)) 32 else 16)
    }
    if ((changed and 896) == 0) {
        changed4 = changed4 or (if ((changed2 and 4) == 0 && restartComposer.d(trackColor)) 256 else 128)
    }
    val i5 = changed2 and 8
    if (i5 != 0) {
        changed4 = changed4 or 3072
    } else if ((changed and 7168) == 0) {
        changed4 = changed4 or (if (restartComposer.b(strokeWidth)) 2048 else 1024)
    }

    // 5851 covers bit 0 and the low and high bits of the four slots; 1170 is 2+16+128+1024, which
    // means each slot is at 2.
    if ((changed4 and 5851) == 1170 && restartComposer.h()) {
        restartComposer.B()
    } else {
        restartComposer.s0()
        if ((changed and 1) != 0 && !restartComposer.h0()) {
            restartComposer.B()
            if ((changed2 and 2) != 0) changed4 = changed4 and 112.inv()
            if ((changed2 and 4) != 0) changed4 = changed4 and 896.inv()
        } else {
            if (changed3 != 0) local4 = Modifier

            if ((changed2 and 2) != 0) {
                currentColor = MaterialTheme.colorScheme.outlineVariant
                changed4 = changed4 and 112.inv()
            }
            if ((changed2 and 4) != 0) {
                // The default track color is derived from currentColor after that value has been
                // resolved, so a defaulted color also changes a defaulted track.
                currentTrackColor = Color.b(currentColor, 0.2f)
                changed4 = changed4 and 896.inv()
            }
            if (i5 != 0) {
                currentStrokeWidth = Dimens.Defaults.strokeWidth
            }
        }
        restartComposer.Z()

        // t6_2.a takes strokeWidth third and trackColor fourth, so those slots swap: strokeWidth
        // bits 10-12 move to 7-9 and trackColor bits 7-9 move to 10-12; for example, 3072 becomes
        // 384.
        val combinedMask = (changed4 and 14) or (changed4 and 112) or
                ((changed4 shr 3) and 896) or ((changed4 shl 3) and 7168)

        t6_2.a(
            local4,
            currentColor,
            currentStrokeWidth,
            currentTrackColor,
            0,
            restartComposer,
            combinedMask,
            16
        )
    }

    // The restart block reuses the resolved values together with the original changed2.
    val endRestartGroup = restartComposer.c0() ?: return
    endRestartGroup.block = { comp: Composer, _: Int ->
        progressIndicator(
            local4,
            currentColor,
            currentTrackColor,
            currentStrokeWidth,
            comp,
            updateChangedFlags(changed or 1),
            changed2
        )
    }
}
