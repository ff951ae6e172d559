/*
 * Builds the body of a confirmation bottom sheet: a padded, full-width column holding a localized
 * question, an explanatory line and two full-width buttons. Each button's click handler is stored
 * through the composer and rebuilt only when one of the two callbacks it wraps changes. Both
 * handlers first report false through onDismissedChange and then run their second callback. The
 * neutral button wraps onDismiss and the positive button wraps onConfirm.
 */
package alert.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.ui2.ButtonsKt
import app.ui2.Dimens
import app.ui2.Sentiment
import app.animation.ComposeHelpers
import app.animation.FormatHelpers
import app.animation.WindowInsetsPadder
import app.effects.b2_2
import app.effects.y2_2

/**
 * The callbacks are captured by the button handlers rather than called while rendering.
 */
class ModalBottomSheetContent(
  changed: Int,
  val onDismiss: () -> Unit,
  val onConfirm: () -> Unit,
  val onDismissedChange: (Boolean) -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(
    columnScope: ColumnScope,
    composer: Composer,
    composer1: Int
  ) {
    // Same flag test as the other content lambdas: when the flags masked with 0x51 equal 16 and
    // composer.h() is true, only composer.B() runs.
    if (composer1 and 0x51 == 16 && composer.h()) {
      composer.B()
    } else {
      val modifier = Modifier.a_6
      val sheetVerticalPadding = Dimens.SheetVerticalPadding
      // Uses Dp40Alt padding on both sides and SheetVerticalPadding at the top and bottom; the
      // explanatory text reuses that vertical value for its own top and bottom padding.
      val contentModifier = modifier.fillMaxWidth(1.0f).padding(start = Dimens.Dp40Alt, top = sheetVerticalPadding, end = Dimens.Dp40Alt, bottom = sheetVerticalPadding)
      composer.t(-483455358)
      val verticalArrangement = Arrangement.d
      val horizontalAlignment = Alignment.a_2.n
      val columnMeasurePolicy =
        androidx.compose.foundation.layout.i_2.a(verticalArrangement, horizontalAlignment, composer)
      composer.t(-1323940314)
      val compositeKeyHash = composer.D()
      val localMap = composer.l()
      val nodeFactory = ComposeUiNode.a_2.b_4
      val materializer = y1.n_2.b(contentModifier)
      // The column node is only built once composer.i() is an Applier; otherwise xa.a_2.v() runs
      // and a NullPointerException is thrown.
      if (composer.i() !is Applier<*>) {
        xa.a_2.v()
        throw NullPointerException()
      }
      composer.z()
      if (composer.e()) {
        composer.A(nodeFactory)
      } else {
        composer.m()
      }
      y2_2.b(composer, columnMeasurePolicy, ComposeUiNode.a_2.e_4)
      y2_2.b(composer, localMap, ComposeUiNode.a_2.d_4)
      val setCompositeKeyHash = ComposeUiNode.a_2.f_5
      if (composer.e() || compositeKeyHash != composer.u()) {
        androidx.compose.foundation.text.d_2.i(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
      }
      WindowInsetsPadder.invokeMaterializer(0, materializer, b2_2<ComposeUiNode>(composer), composer, 2058660585)
      val string = ab.b_2.p0(com.att.mobilesecurity.R.string.are_you_sure_you_want_to_dismiss_alert, composer)
      val headlineTextStyle = FormatHelpers.getHeadlineTextStyle(MaterialTheme, composer)
      Text(text = string, style = headlineTextStyle)
      Text(text = ab.b_2.p0(
          com.att.mobilesecurity.R.string.if_you_will_dismiss_this_alert_you_will_not_be_able_to_see_again,
          composer
        ), modifier = modifier.padding(top = sheetVerticalPadding, bottom = sheetVerticalPadding))
      val neutralModifier = modifier.fillMaxWidth(1.0f)
      val sentiment = Sentiment.NEUTRAL
      // Remembered click handler, recreated when either callback changes
      composer.t(511388516)
      val stateChanged = composer.H(onDismissedChange)
      val dismissChanged = composer.H(onDismiss)
      var remembered = composer.u()
      // A new handler is created and passed to composer.n when either H result is true or
      // composer.u() returns Composer.a_2.b. On a later pass with the same two callbacks, both
      // results are false and the earlier handler is returned.
      val onNeutralClick = if (stateChanged or dismissChanged || remembered == Composer.a_2.b) {
        remembered = NegativeSheetAction(
          onDismissedChange,
          onDismiss
        )
        composer.n(remembered)
        remembered
      } else {
        remembered
      }
      composer.G()
      // Apart from the handler, modifier, sentiment and label, both buttons pass identical
      // arguments, including the integers 12779568 and 92.
      ButtonsKt.ActionButton(
        onNeutralClick as () -> Unit, neutralModifier, false, false, null, sentiment, null,
        SheetButtonLabels.neutralLabel, composer, 12779568, 92
      )
      val sentiment2 = Sentiment.POSITIVE
      // The positive button adds a Dp14 top padding to separate it from the neutral button above
      // it.
      val positiveModifier = modifier.padding(top = Dimens.Dp14).fillMaxWidth(1.0f)
      composer.t(511388516)
      val stateChanged2 = composer.H(onDismissedChange)
      val confirmChanged = composer.H(onConfirm)
      var remembered2 = composer.u()
      // Same reuse rule as the neutral handler, keyed on onDismissedChange and onConfirm.
      val onPositiveClick = if (stateChanged2 or confirmChanged || remembered2 == Composer.a_2.b) {
        remembered2 = PositiveSheetAction(onDismissedChange, onConfirm)
        composer.n(remembered2)
        remembered2
      } else {
        remembered2
      }
      composer.G()
      ButtonsKt.ActionButton(
        onPositiveClick as () -> Unit, positiveModifier, false, false, null, sentiment2, null,
        SheetButtonLabels.positiveLabel, composer, 12779568, 92
      )
      ComposeHelpers.popComposerGroups(composer)
    }
  }
}
