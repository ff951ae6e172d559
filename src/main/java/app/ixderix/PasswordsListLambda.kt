/*
 * Composable content that renders DuplicateSection with the duplicate password items and four
 * callbacks. The callbacks are passed by position, so their order here must match
 * DuplicateSection's parameter order.
 */
package app.ixderix

import androidx.compose.runtime.Composer

internal class PasswordsListLambda(
    val passwords: List<DuplicatePasswordItemData>,
    val onPasswordClick: (DuplicatePasswordItemData) -> Unit,
    val onError: (String) -> Unit,
    val onSubmit: (String, String, Boolean) -> Unit,
    val onSelected: (DuplicatePasswordItemData, Boolean) -> Unit,
    val flags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        DuplicateSection(
            passwords,
            onPasswordClick,
            onError,
            onSubmit,
            onSelected,
        )
    }
}
