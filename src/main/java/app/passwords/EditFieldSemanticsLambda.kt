package app.passwords

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class EditFieldSemanticsLambda(
    private val tag: String,
    private val item: AddEditPasswordAccountState.GeneratePassword,
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * This runs the same sequence as PasswordSemanticsLambda, but reads isNumbersChecked instead
     * of isSpecialsChecked.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        f2.p_2.g(receiver, tag)
        f2.p_2.l(receiver, Role.c)
        f2.p_2.m(receiver, item.isNumbersChecked)
    }
}
