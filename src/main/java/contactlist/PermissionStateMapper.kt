/*
 * Predicate that passes only permission results whose permission is in the view model's
 * permissionsList; a null result is rejected.
 */
package contactlist

import permission.model.PermissionResult

class PermissionStateMapper(private val viewModel: ContactListViewModel) :
    Function1<PermissionResult?, Boolean> {
    override fun invoke(
        permissionResult: PermissionResult?
    ): Boolean {
        return viewModel.permissionsList.contains(
                permissionResult?.permission,
            )
    }
}
