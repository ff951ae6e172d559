/*
 * Turns a tap on an app into a navigation event that opens the permission details fragment, with
 * the app's PackageInfo in the bundle.
 */
package app.list

import android.os.Bundle
import app.navigation2.FragmentNavigation
import app.privacy.advisor.AppPackageInfo

class AppItemClickHandler(
    private val viewModel: AppListViewModel
) : Function1<AppPackageInfo, Unit> {
    override fun invoke(it: AppPackageInfo) {
        val bundle = Bundle()
        bundle.putParcelable("PACKAGE_INFO", it.packageInfo)
        viewModel.emitEvent(
            FragmentNavigation(bundle, AppPermissionDetailsFragment::class.java)
        )
    }
}
