/*
 * Packages one contact row as a Function2<Composer, Int, Unit> so it can be invoked later like a
 * composable lambda. Invoking it calls ContactItem with the captured contact, the shared selection
 * counter and the flags fixed at construction.
 */
package contactlist

import androidx.compose.runtime.Composer

import androidx.compose.runtime.updateChangedFlags

import app.effects.MutableStateHolder

class ContactItemComposable(
    private val contact: ContactListItem.Contact,
    private val selectedCount: MutableStateHolder,
    private val changedFlags: Int,
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 is forced on before updateChangedFlags. The composer's own changed argument
        // is not used.
        val params = changedFlags or 1
        val resolvedPtr = updateChangedFlags(params)

        ContactItem(
            contact = contact,
            selectedCount = selectedCount,
            composer = composer,
            changed = resolvedPtr
        )
    }
}
