/*
 * Pairs a package with its app label, which is loaded through the view model's package manager.
 */
package app.list

import android.content.pm.PackageInfo
import app.privacy.advisor.AppPackageInfoValue

class PackageInfoToAppItemMapper(
    private val viewModel: AppListViewModel
) :
    Function1<PackageInfo, AppPackageInfoValue> {
    override fun invoke(packageInfo: PackageInfo): AppPackageInfoValue {
        val appInfo =
            packageInfo.applicationInfo?.loadLabel(
                viewModel.packageManager
            )
        return AppPackageInfoValue(
            appInfo.toString(),
            packageInfo
        )
    }
}
