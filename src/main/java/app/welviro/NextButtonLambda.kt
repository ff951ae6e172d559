/*
 * Renders the button label from R.string.btn_next in the caption style that StyleHelpers derives
 * from MaterialTheme, as a row-scoped content lambda.
 */
package app.welviro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import app.animation.StyleHelpers
import com.att.mobilesecurity.R

class NextButtonLambda : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        // Example: p3 = 16 passes the mask check, so p2.B() runs when p2.h() holds. p3 = 17 masks
        // to 17, so the text is always drawn.
        if ((p3 and 0x51) == 16 && p2.h()) {
            p2.B()
        } else {
            val value = MaterialTheme
            val captionTextStyle: TextStyle = StyleHelpers.getCaptionTextStyle(value, p2)
            val string2: String = ab.b_2.p0(R.string.btn_next, p2)
            Text(text = string2, style = captionTextStyle)
        }
    }

    companion object {
        val INSTANCE = NextButtonLambda()
    }
}
