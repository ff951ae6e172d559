package app.ui2

import androidx.compose.material3.i8_2
import androidx.compose.material3.z7_2

/**
 * Carries snackbar fields, but only duration is exposed through b(). a() and c() do nothing.
 */
internal class ErrorSnackbarData(
    override val message: String?,
    val actionLabel: Int?,
    val actionPayload: Any?,
    val maxLines: Int?,
    val withDismissAction: Boolean,
    val duration: z7_2,
) : i8_2 {
    override fun a() {}
    override fun b(): z7_2 = duration
    override fun c() {}
}
