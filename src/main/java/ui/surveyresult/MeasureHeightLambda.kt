/*
 * Layout callback that writes a float taken from the given coordinates into a shared Ref.FloatRef.
 */
package ui.surveyresult

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.CoordinatesHelpers

class MeasureHeightLambda(val heightHolder: Ref.FloatRef) : Lambda<Unit>(1),
    Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // SurveyResultToolbarContent reads this holder to compute the alpha of its title. Each
        // call overwrites the previous value.
        heightHolder.element = Offset.e(CoordinatesHelpers.positionOf(coordinates))
    }

}
