/*
 * Renders the dates section of a breach news detail screen inside a column. It builds two
 * horizontal rows, each pairing a localized label with a value from the given breach item, and
 * then shows the item's long description. Both rows run the same node-building sequence. They
 * share the base modifier, padding values, arrangement, alignment, node factory and key-hash
 * setter, which are computed once at the top. Each row finishes with a popComposerGroups call
 * before the next row begins.
 */
package alert.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.u0_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.e2_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import app.peltevex.BreachNewsCenterItem
import app.ui2.ComposeTextFieldsKt
import app.ui2.Dimens
import g0.l0_2
import g0.o0_2
import app.animation.ComposeHelpers
import app.animation.WindowInsetsPadder
import app.effects.b2_2
import app.effects.y2_2

/**
 * Column content lambda: breachItem supplies the publish date, breach date and long description
 * strings, and the composer and flags come in on each invocation.
 */
class BreachDateCardContent(
  val breachItem: BreachNewsCenterItem
) : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(columnScope: ColumnScope, composer: Composer, composer1: Int) {
    // Masks the flags with 0x51. When the result is exactly 16 and composer.h() also returns true,
    // only composer.B() runs and nothing is emitted. For example, 0x10 gives 16 and can take that
    // path, while 0x11 gives 17 and always renders the body.
    if (composer1 and 0x51 == 16 && composer.h()) {
      composer.B()
    } else {
      val modifier = Modifier.a_6
      // The same top and horizontal padding apply to both rows and to the description, so all
      // three line up.
      val topPadding = Dimens.RowTopPadding
      val horizontalPadding = Dimens.Dp23Alt
      // Row with the publish date label and value
      val modifier2 = modifier.padding(start = horizontalPadding, top = topPadding, end = horizontalPadding).testTag("BreachNewsDetailScreenPublishDateData")
      composer.t(693286680)
      val horizontalArrangement = Arrangement.b
      val verticalAlignment = Alignment.a_2.k
      val rowMeasurePolicy = u0_2.a(horizontalArrangement, verticalAlignment, composer)
      composer.t(-1323940314)
      val compositeKeyHash = composer.D()
      val localMap = composer.l()
      val nodeFactory = ComposeUiNode.a_2.b_4
      val materializer = y1.n_2.b(modifier2)
      // The row node is only created once composer.i() is an Applier; otherwise xa.a_2.v() is
      // called and a NullPointerException is thrown.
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
      y2_2.b(composer, rowMeasurePolicy, ComposeUiNode.a_2.e_4)
      y2_2.b(composer, localMap, ComposeUiNode.a_2.d_4)
      val setCompositeKeyHash = ComposeUiNode.a_2.f_5
      // The key hash is written when composer.e() is true or when the hash differs from
      // composer.u(); an unchanged hash on a later pass is not rewritten.
      if (composer.e() || compositeKeyHash != composer.u()) {
        androidx.compose.foundation.text.d_2.i(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
      }
      WindowInsetsPadder.invokeMaterializer(0, materializer, b2_2<ComposeUiNode>(composer), composer, 2058660585)
      val rowScope = l0_2.a
      val string = ab.b_2.p0(com.att.mobilesecurity.R.string.ip_breach_publish_date, composer)
      val headlineTextStyle = e2_2.b(MaterialTheme, composer)
      // Labels use the onSurfaceVariant color and values use onSurface. The first label is built
      // on the style from e2_2.b, while the other label and both values use bodyMedium.
      val textStyle = TextStyle.a(
        0, 16777214, MaterialTheme.colorScheme.onSurfaceVariant, 0L, 0L, 0L, null, headlineTextStyle, null, null, null
      )
      Text(text = string, modifier = modifier.testTag("BreachNewsDetailScreenPublishDateText"), style = textStyle)
      o0_2.a(
        rowScope.a(modifier, 1.0f, true),
        composer
      )
      // The publish date string is shown exactly as stored on the item; no formatting happens
      // here.
      val publishDate = breachItem.publishDate
      val bodyShortTextStyle = MaterialTheme.typography.bodyMedium
      val textStyle2 = TextStyle.a(
        0, 16777214, MaterialTheme.colorScheme.onSurface, 0L, 0L, 0L, null, bodyShortTextStyle, null, null, null
      )
      Text(text = publishDate, modifier = modifier.testTag("BreachNewsDetailScreenPublishDate"), style = textStyle2)
      ComposeHelpers.popComposerGroups(composer)
      // Row with the breach date label and value
      val modifier3 = modifier.padding(start = horizontalPadding, top = topPadding, end = horizontalPadding).testTag("BreachNewsDetailScreenBreachDateData")
      composer.t(693286680)
      // Only the modifier, measure policy, local map, materializer and key hash are recomputed for
      // this row; nodeFactory and setCompositeKeyHash are reused from the first row.
      val rowMeasurePolicy2 = u0_2.a(horizontalArrangement, verticalAlignment, composer)
      composer.t(-1323940314)
      val compositeKeyHash2 = composer.D()
      val localMap2 = composer.l()
      val materializer2 = y1.n_2.b(modifier3)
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
      y2_2.b(composer, rowMeasurePolicy2, ComposeUiNode.a_2.e_4)
      y2_2.b(composer, localMap2, ComposeUiNode.a_2.d_4)
      if (composer.e() || compositeKeyHash2 != composer.u()) {
        androidx.compose.foundation.text.d_2.i(compositeKeyHash2, composer, compositeKeyHash2, setCompositeKeyHash)
      }
      WindowInsetsPadder.invokeMaterializer(0, materializer2, b2_2<ComposeUiNode>(composer), composer, 2058660585)
      val string2 = ab.b_2.p0(com.att.mobilesecurity.R.string.ip_breach_breach_date, composer)
      val bodyShortTextStyle2 = MaterialTheme.typography.bodyMedium
      val textStyle3 = TextStyle.a(
        0, 16777214, MaterialTheme.colorScheme.onSurfaceVariant, 0L, 0L, 0L, null, bodyShortTextStyle2, null, null, null
      )
      Text(text = string2, modifier = modifier.testTag("BreachNewsDetailScreenBreachDateText"), style = textStyle3)
      o0_2.a(
        rowScope.a(modifier, 1.0f, true),
        composer
      )
      val breachDate = breachItem.breachDate
      val bodyShortTextStyle3 = MaterialTheme.typography.bodyMedium
      val textStyle4 = TextStyle.a(
        0, 16777214, MaterialTheme.colorScheme.onSurface, 0L, 0L, 0L, null, bodyShortTextStyle3, null, null, null
      )
      Text(text = breachDate, modifier = modifier.testTag("BreachNewsDetailScreenBreachDate"), style = textStyle4)
      ComposeHelpers.popComposerGroups(composer)
      // The long description sits directly in the column, outside both rows, with the same
      // padding. The integers 10 and 432 are passed straight to DescriptionText.
      val description = breachItem.longDescription
      ComposeTextFieldsKt.DescriptionText(
        10,
        432,
        composer,
        modifier.padding(start = horizontalPadding, top = topPadding, end = horizontalPadding),
        description,
        "BreachNewsDetailScreenLongDescription"
      )
    }
  }
}
