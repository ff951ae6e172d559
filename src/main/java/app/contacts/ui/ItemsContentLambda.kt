/*
 * Renders the held list of ints as steps through PermissionStepsList.
 */
package app.contacts.ui

import androidx.compose.runtime.Composable

internal class ItemsContentLambda(private val items: List<Int>) {
    @Composable
    operator fun invoke() {
        PermissionStepsList(steps = items)
    }
}
