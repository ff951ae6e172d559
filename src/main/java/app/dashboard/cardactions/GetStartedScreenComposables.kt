/*
 * Supplies the Learn more label for a MivaLor button as a ComposableContentLambda that wraps one
 * shared Function3 object. When invoked, that object emits the label's Text in the row scope it is
 * given.
 */
package app.dashboard.cardactions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.compose.ComposableContentLambda
import app.resources.AppUtils
import com.att.mobilesecurity.R

object GetStartedScreenComposables {
    val mivaLorButtonLambda: ComposableContentLambda =
        ComposableContentLambda(false, -778914260, MivaLorButtonContent)

    private object MivaLorButtonContent : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(rowScope: RowScope, composer: Composer, intValue: Int) {
            // When the masked flags equal 16 and the composer reports skipping, the group is
            // skipped and the Text is not emitted again.
            if ((intValue and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // "Learn more" label of the MivaLor button
                Text(text = AppUtils.getStringResource(R.string.learn_more, composer))
            }
        }
    }
}
