/*
 * Row content that shows text, or the add_new string when text is empty, with semantics from a
 * remembered SemanticsTextLambda built from the shown string and label.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.att.mobilesecurity.R
import app.resources.AppUtils
import semantics.ClickableModifier

class MivaLorButtonContent2(
    val text: String,
    val label: String,
    changed: Int,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, intValue: Int) {
        if ((intValue and 0x51) == 16 && composer.h()) {
            composer.B()
        } else {
            composer.t(858711832)
            val s = if (this.text.length == 0) AppUtils.getString2(R.string.add_new, composer) else this.text
            composer.G()
            composer.t(511388516)
            val changedText = composer.H(s)
            val changedAny = changedText or composer.H(label)
            var semantics: Any? = composer.u()
            // The lambda is rebuilt only when H reports a change in s or in label, or when the
            // slot from u holds Composer.a_2.b; it compares s, the string actually shown, not the
            // raw text.
            if (changedAny || semantics === Composer.a_2.b) {
                semantics = SemanticsTextLambda(s, label)
                composer.n(semantics)
            }
            composer.G()

            Text(text = s, modifier = ClickableModifier.semantics(Modifier, false, semantics as (SemanticsPropertyReceiver) -> Unit))
        }
    }
}
