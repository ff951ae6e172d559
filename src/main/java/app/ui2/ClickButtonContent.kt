/*
 * Composable content that shows IconButtons.UpIconButton, passing MaterialTheme's background color
 * and a remembered OnClickWrapper around onClick.
 */
package app.ui2

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer

class ClickButtonContent(
    changed: Int,
    val onClick: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        if ((p1 and 0xB) == 2 && composer.h()) {
            composer.B()
        } else {
            val color = MaterialTheme.colorScheme.background
            composer.t(1157296644)
            val onClick = this.onClick
            val changedClick = composer.H(onClick)
            var action: Any? = composer.u()
            // A new OnClickWrapper is built and stored through n only when H reports that onClick
            // changed or the value from u is Composer.a_2.b; otherwise the stored wrapper is
            // reused.
            if (changedClick || action === Composer.a_2.b) {
                action = OnClickWrapper(onClick)
                composer.n(action)
            }
            composer.G()
            IconButtons.UpIconButton(null, color, action as () -> Unit, composer, 0, 1)
        }
    }
}
