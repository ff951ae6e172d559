/*
 * Holds a single shared box-content lambda that emits no UI, wrapped once in a RestartableLambda.
 */
package app.ui2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import composelambda.RestartableLambda
import kotlin.jvm.internal.Lambda

object EmptyBoxLambdas {

    /**
     * Built once around the singleton EmptyBoxContent.INSTANCE, so every caller reuses the same
     * two objects.
     */
    @JvmField
    val emptyBoxContent = RestartableLambda(false, 697746481, EmptyBoxContent.INSTANCE)

    /**
     * Box content that emits nothing.
     */
    class EmptyBoxContent(arity: Int) : Lambda<Unit>(arity), Function3<BoxScope, Composer, Int, Unit> {

        override fun invoke(
            boxScope: BoxScope,
            composer: Composer,
            flags: Int
        ) {
            // Only when the masked flags equal 16 and composer.h() is true is composer.B() called;
            // no other branch emits anything.
            if ((flags and 0x51) == 16 && composer.h()) {
                composer.B()
            }
        }

        companion object {
            @JvmField
            val INSTANCE = EmptyBoxContent(3)
        }
    }
}
