/*
 * A click callback that only shows the sheet: any view click sets the shared flag to true, and it
 * never sets the flag to false itself.
 */
package identities

import android.view.View

import androidx.compose.runtime.MutableState

import kotlin.Unit
import kotlin.jvm.functions.Function1

class ShowSheetAction(
        private val visible: MutableState<Boolean>
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        visible.value = true
    }
}
