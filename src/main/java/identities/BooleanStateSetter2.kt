package identities

import androidx.compose.runtime.MutableState

import kotlin.Unit
import kotlin.jvm.functions.Function1

class BooleanStateSetter2(
    private val visible: MutableState<Boolean>
) : Function1<Boolean, Unit> {

    /**
     * Any Boolean is written through, so this can both show and hide, unlike ShowSheetAction.
     */
    override fun invoke(value: Boolean) {
        visible.value = value
    }
}
