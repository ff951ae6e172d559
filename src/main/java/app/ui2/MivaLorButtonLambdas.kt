package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.z9_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import composelambda.RestartableLambda
import kotlin.jvm.internal.Lambda
import resources.StringResources

object MivaLorButtonLambdas {

    /**
     * Held in one field so every call site shares the same lambda and key 87967572.
     */
    @JvmField
    val callNowContent = RestartableLambda(false, 87967572, MivaLorButtonLambda.INSTANCE)

    /**
     * Has no fields, so the single INSTANCE can serve every caller.
     */
    class MivaLorButtonLambda(arity: Int) : Lambda<Unit>(arity), Function3<RowScope, Composer, Int, Unit> {

        companion object {
            @JvmField
            val INSTANCE = MivaLorButtonLambda(3)
        }

        override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
            if ((changed and 0x51) == 16 && composer.h()) {
                composer.B()
            } else {
                z9_2.b(
                    StringResources.load(com.att.mobilesecurity.R.string.need_help_call_now_btn_text, composer),
                    androidx.compose.ui.platform.l2_2.a(Modifier, "Call Now"), 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068
                )
            }
        }
    }
}
