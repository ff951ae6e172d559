/*
 * Composes the body of a month and year picker card inside a ColumnScope: an outer full-width
 * column holding a year stepper row, a grid of selectable entries five to a row, and a row with
 * cancel and OK buttons. The year comes from yearState, which is shown through currentValue() and
 * handed to the actions built for the two arrow icons. Each string in years becomes one grid entry
 * whose click action is built from selectedMonth and that entry, and whose label is highlighted
 * when selectedMonth.value equals it. The cancel button wraps onCancel, while the OK button gives
 * onConfirm, onCancel, years, selectedMonth and yearState together to SelectOptionAction. Every
 * layout node is emitted by the same repeated sequence of composer calls and ended by a matching
 * run after its children, so the three sections nest inside the outer column.
 */
package app.ui2

import androidx.compose.foundation.g_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.l_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.u0_2
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.d_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.j4_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.l2_2
import androidx.compose.ui.platform.testTag
import com.att.mobilesecurity.R
import app.ui2.ButtonsKt
import composeutil.ContentHelpers
import app.effects.ComposeSlot
import app.effects.ComposerSetter
import app.effects.MutableStateHolder
import errors.ComposeErrorHandler
import layoutmodifier.LayoutModifierHelper
import layouts.ColumnArrangement
import layouts.ColumnMeasurePolicy
import layouts.FlowRowConstants
import layouts.SpacerKt

/**
 * Card content of the month/year picker: a year stepper row, a grid of months
 * and a row with the cancel and OK buttons.
 */
class MonthYearPickerContent(
    val yearState: MutableStateHolder,
    val years: List<String>,
    val selectedMonth: MutableState<String>,
    val onCancel: () -> Unit,
    flags: Int,
    val onConfirm: (Int, Int) -> Unit,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // The body runs unless the bits of changed selected by 81 equal exactly 16 and
        // composer.h() returns true. In that case only composer.B() runs. For example, changed =
        // 16 gives 16 and 81 = 16, so the body is skipped only if composer.h() is true. Changed =
        // 17 gives 17, so the body always runs.
        if ((changed and 81) != 16 || !composer.h()) {
            val modifier = Modifier.Companion.fillMaxWidth(1.0F)
            // This one Dimens.Dp24 value sets the column's horizontal padding, the stepper row's
            // top padding, both arrow icons' size and the grid's vertical padding. Changing it
            // resizes all of these together.
            val horizontalPadding = Dimens.Dp24
            val modifier1 = modifier.padding(horizontal = horizontalPadding)
            // Outer column
            composer.t(-483455358)
            val measurePolicy = i_2.a(
                Arrangement.d,
                Alignment.Companion.n,
                composer
            )
            composer.t(-1323940314)
            // Each node first reads the key hash and composition locals and materializes its
            // modifier. It then checks the applier type: a mismatch goes to
            // ComposeErrorHandler.invalidApplier and throws NullPointerException before any node
            // is created.
            val currentCompositeKeyHash = composer.D()
            val compositeLocal = composer.l()
            val nodeConstructor = ComposeUiNode.Companion.b_4
            val content = LayoutModifierHelper.materialize(modifier1)
            if (composer.i() !is Applier<*>) {
                ComposeErrorHandler.invalidApplier()
                throw NullPointerException()
            }
            composer.z()
            // The constructor is passed to composer.A only when composer.e() is true; on the other
            // path composer.m() runs instead, so an existing node is not constructed again.
            if (composer.e()) {
                composer.A(nodeConstructor)
            } else {
                composer.m()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.e_4
            ComposerSetter.set(composer, measurePolicy, setMeasurePolicy)
            val setCompositionLocals = ComposeUiNode.Companion.d_4
            ComposerSetter.set(
                composer,
                compositeLocal,
                setCompositionLocals
            )
            val setCompositeKeyHash = ComposeUiNode.Companion.f_5
            // The key-hash setter runs when composer.e() is true or when the value from
            // composer.u() differs from the hash read above. When neither holds, this step is
            // skipped.
            if (composer.e() ||
                composer.u() != currentCompositeKeyHash
            ) {
                d_2.i(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            // The order is node, measure policy, composition locals, key hash, then content. It
            // repeats for the stepper row, the grid, every grid entry and the button row below.
            ContentHelpers.invokeSkippable(0, content, ComposeSlot(composer), composer, 2058660585)
            // Year stepper row
            val modifier4 = Modifier.Companion.fillMaxWidth(1.0F).padding(top = horizontalPadding)
            val rowArrangement = Arrangement.h
            val rowAlignment = Alignment.Companion.l
            composer.t(693286680)
            val measurePolicy1 = u0_2.a(
                rowArrangement,
                rowAlignment,
                composer
            )
            composer.t(-1323940314)
            val currentCompositeKeyHash1 = composer.D()
            val compositeLocal1 = composer.l()
            val content1 = LayoutModifierHelper.materialize(modifier4)
            if (composer.i() !is Applier<*>) {
                ComposeErrorHandler.invalidApplier()
                throw NullPointerException()
            }
            composer.z()
            if (composer.e()) {
                composer.A(nodeConstructor)
            } else {
                composer.m()
            }
            ComposerSetter.set(composer, measurePolicy1, setMeasurePolicy)
            ComposerSetter.set(
                composer,
                compositeLocal1,
                setCompositionLocals
            )
            if (composer.e() ||
                composer.u() != currentCompositeKeyHash1
            ) {
                d_2.i(currentCompositeKeyHash1, composer, currentCompositeKeyHash1, setCompositeKeyHash)
            }
            ContentHelpers.invokeSkippable(0, content1, ComposeSlot(composer), composer, 2058660585)
            val modifier6 = Modifier.Companion.size(horizontalPadding)
            composer.t(1157296644)
            // The decrement action is rebuilt and stored through composer.n only when
            // composer.H(yearState) is true or the stored value equals Composer.Companion.b.
            // Otherwise the instance from composer.u() is reused, so the icon keeps the same
            // handler object across runs.
            val yearChanged = composer.H(yearState)
            var decrementAction = composer.u()
            if (yearChanged || decrementAction === Composer.Companion.b) {
                decrementAction = DecrementYearAction(yearState)
                composer.n(decrementAction)
            }
            composer.G()
            // The cached action is cast to () -> Unit before it goes to g_2.c. This cast relies on
            // DecrementYearAction being usable as a zero-argument function.
            val modifier7 = g_2.c(
                    modifier6,
                    false,
                    null,
                    decrementAction as () -> Unit,
                    7
                ).testTag("ReduceYearIcon")
            // The string ReduceYearIcon is both the icon's test tag and the second argument here.
            // Tests that look it up depend on both staying in step.
            j4_2.a(
                androidx.compose.ui.res.a_2.a(
                    R.drawable.ic_arrow_black,
                    composer
                ),
                "ReduceYearIcon",
                modifier7,
                0L,
                composer,
                56,
                8
            )
            // The year text is rebuilt from yearState.currentValue() on every run of the body, so
            // it follows whatever value the two arrow actions leave in yearState.
            val str = yearState.currentValue().toString()
            val textStyle = MaterialTheme.typography.titleSmall
            val textColor = MaterialTheme.colorScheme.onBackground
            val modifier5 = Modifier.Companion.testTag("SelectedYear")
            Text(text = str, modifier = modifier5, color = textColor, style = textStyle)
            val modifier8 = Modifier.Companion.size(horizontalPadding)
            composer.t(1157296644)
            // This mirrors the decrement branch, keyed on the same yearState, but builds an
            // IncrementAction for the right arrow.
            val yearChanged1 = composer.H(yearState)
            var incrementAction = composer.u()
            if (yearChanged1 || incrementAction === Composer.Companion.b) {
                incrementAction = IncrementAction(yearState)
                composer.n(incrementAction)
            }
            composer.G()
            val modifier9 = g_2.c(
                    modifier8,
                    false,
                    null,
                    incrementAction as () -> Unit,
                    7
                ).testTag("IncreaseYearIcon")
            j4_2.a(
                androidx.compose.ui.res.a_2.a(
                    R.drawable.ic_arrow_right,
                    composer
                ),
                "IncreaseYearIcon",
                modifier9,
                0L,
                composer,
                56,
                8
            )
            // This run of four calls ends the stepper row. The outer column's own run is the last
            // one at the end of the method, so the grid and button row that follow are emitted
            // inside the column.
            composer.G()
            composer.o()
            composer.G()
            composer.G()
            // Month grid, five items per row
            val modifier10 = Modifier.Companion.fillMaxWidth(1.0F).padding(vertical = horizontalPadding)
            // Entries are spaced Dimens.Dp10 apart horizontally and Dimens.rowSpacing apart
            // vertically. With the 5 given below, twelve entries fill rows of 5, 5 and 2.
            val horizontalArrangement = Arrangement.g(Dimens.Dp10)
            val verticalArrangement = Arrangement.g(Dimens.rowSpacing)
            composer.t(1098475987)
            val measurePolicy2 = l_2.c(
                horizontalArrangement,
                verticalArrangement,
                5,
                composer
            )
            composer.t(-1323940314)
            val currentCompositeKeyHash2 = composer.D()
            val compositeLocal2 = composer.l()
            val content2 = LayoutModifierHelper.materialize(modifier10)
            if (composer.i() !is Applier<*>) {
                ComposeErrorHandler.invalidApplier()
                throw NullPointerException()
            }
            composer.z()
            if (composer.e()) {
                composer.A(nodeConstructor)
            } else {
                composer.m()
            }
            ComposerSetter.set(composer, measurePolicy2, setMeasurePolicy)
            ComposerSetter.set(
                composer,
                compositeLocal2,
                setCompositionLocals
            )
            if (composer.e() ||
                composer.u() != currentCompositeKeyHash2
            ) {
                d_2.i(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, setCompositeKeyHash)
            }
            ContentHelpers.invokeSkippable(0, content2, ComposeSlot(composer), composer, 2058660585)
            val flowRowValue = FlowRowConstants.value
            composer.t(-1731470505)
            // The loop goes over years, but each element is used as a month entry. An empty list
            // emits no entries and leaves an empty grid between the stepper and the buttons.
            for (month in years) {
                val modifier16 = Modifier.Companion.size(Dimens.Dp44)
                composer.t(511388516)
                // Kotlin's Boolean or does not short-circuit, so composer.H runs for both
                // selectedMonth and month on every iteration, even when the first call is already
                // true.
                val monthChanged = composer.H(selectedMonth) or composer.H(month)
                var selectAction = composer.u()
                if (monthChanged || selectAction === Composer.Companion.b) {
                    // The action captures selectedMonth and this entry's string, so each grid item
                    // keeps its own cached instance.
                    selectAction = SetStringValueAction(selectedMonth, month)
                    composer.n(selectAction)
                }
                composer.G()
                val itemModifier = g_2.c(
                    modifier16,
                    false,
                    null,
                    selectAction as () -> Unit,
                    7
                )
                val centerAlignment = Alignment.Companion.f
                composer.t(733328855)
                // Each entry is a Dimens.Dp44 box whose measure policy is built with the center
                // alignment and false, wrapping a single label.
                val boxMeasurePolicy = ColumnMeasurePolicy.create(
                    centerAlignment,
                    false,
                    composer
                )
                composer.t(-1323940314)
                val currentCompositeKeyHash3 = composer.D()
                val compositeLocal3 = composer.l()
                val itemConstructor = ComposeUiNode.Companion.b_4
                val itemContent = LayoutModifierHelper.materialize(itemModifier)
                if (composer.i() !is Applier<*>) {
                    ComposeErrorHandler.invalidApplier()
                    throw NullPointerException()
                }
                composer.z()
                if (composer.e()) {
                    composer.A(itemConstructor)
                } else {
                    composer.m()
                }
                ComposerSetter.set(
                    composer,
                    boxMeasurePolicy,
                    ComposeUiNode.Companion.e_4
                )
                ComposerSetter.set(
                    composer,
                    compositeLocal3,
                    ComposeUiNode.Companion.d_4
                )
                val itemSetCompositeKeyHash = ComposeUiNode.Companion.f_5
                if (composer.e() ||
                    composer.u() != currentCompositeKeyHash3
                ) {
                    d_2.i(currentCompositeKeyHash3, composer, currentCompositeKeyHash3, itemSetCompositeKeyHash)
                }
                ContentHelpers.invokeSkippable(0, itemContent, ComposeSlot(composer), composer, 2058660585)
                // The highlight flag is computed by comparing strings. If selectedMonth.value is
                // Mar, only entries equal to Mar get true, and duplicate strings in years are all
                // highlighted together.
                DatePickerUi.HeaderLabel(month, selectedMonth.value == month, composer, 0)
                composer.G()
                composer.o()
                composer.G()
                composer.G()
            }
            // This runs once after the loop rather than once per entry. It sits where the other
            // nodes have their closing run of calls.
            ButtonsKt.endLayoutGroups(composer)
            // Cancel / OK button row
            val modifier25 = Modifier.Companion.padding(bottom = Dimens.Dp24)
            val buttonRowArrangement = Arrangement.h
            composer.t(693286680)
            val measurePolicy5 = u0_2.a(
                buttonRowArrangement,
                Alignment.Companion.k,
                composer
            )
            composer.t(-1323940314)
            val currentCompositeKeyHash4 = composer.D()
            val compositeLocal4 = composer.l()
            val buttonRowConstructor = ComposeUiNode.Companion.b_4
            val content4 = LayoutModifierHelper.materialize(modifier25)
            if (composer.i() !is Applier<*>) {
                ComposeErrorHandler.invalidApplier()
                throw NullPointerException()
            }
            composer.z()
            if (composer.e()) {
                composer.A(buttonRowConstructor)
            } else {
                composer.m()
            }
            ComposerSetter.set(
                composer,
                measurePolicy5,
                ComposeUiNode.Companion.e_4
            )
            ComposerSetter.set(
                composer,
                compositeLocal4,
                ComposeUiNode.Companion.d_4
            )
            val buttonRowSetCompositeKeyHash = ComposeUiNode.Companion.f_5
            if (composer.e() ||
                composer.u() != currentCompositeKeyHash4
            ) {
                d_2.i(currentCompositeKeyHash4, composer, currentCompositeKeyHash4, buttonRowSetCompositeKeyHash)
            }
            ContentHelpers.invokeSkippable(0, content4, ComposeSlot(composer), composer, 2058660585)
            val rowScope = ColumnArrangement
            // Both buttons get weight 0.5 with fill true, so they split the width left after the
            // Dp10 spacer evenly. For example, a 300 dp row gives 145 dp to each button.
            val modifier28 = rowScope.weight(
                    Modifier.Companion,
                    0.5F,
                    true
                ).testTag("MonthYearPickerCancelButton")
            val cancelSentiment = Sentiment.NEUTRAL
            composer.t(1157296644)
            // The cancel action is cached the same way as the year actions, keyed on onCancel, and
            // is passed with the NEUTRAL sentiment.
            val cancelChanged = composer.H(onCancel)
            var cancelAction = composer.u()
            if (cancelChanged || cancelAction === Composer.Companion.b) {
                cancelAction = ActionAdapter(onCancel)
                composer.n(cancelAction)
            }
            composer.G()
            StyledButton(
                cancelAction as () -> Unit,
                modifier28,
                false,
                false,
                null,
                cancelSentiment,
                null,
                DialogButtons.cancelButton,
                composer,
                12779520,
                92
            )
            SpacerKt.Spacer(
                Modifier.Companion.width(Dimens.Dp10),
                composer
            )
            val modifier30 = rowScope.weight(
                    Modifier.Companion,
                    0.5F,
                    true
                ).testTag("MonthYearPickerOkButton")
            // Unlike the cancel action, SelectOptionAction is built anew on every run without
            // caching. It captures both callbacks, years, selectedMonth and yearState, and passes
            // null where the cancel button passes a sentiment.
            StyledButton(
                SelectOptionAction(
                    onConfirm,
                    years,
                    onCancel,
                    selectedMonth,
                    yearState
                ),
                modifier30,
                false,
                false,
                null,
                null,
                null,
                DialogButtons.okButton,
                composer,
                12582912,
                124
            )
            // The first four calls end the button row and the last four end the outer column
            // opened at the top. This mirrors the order in which the two were started.
            composer.G()
            composer.o()
            composer.G()
            composer.G()
            composer.G()
            composer.o()
            composer.G()
            composer.G()
        } else {
            composer.B()
        }
    }
}
