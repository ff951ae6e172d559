/*
 * Appends an app to the view model's selected list, then posts that same list instance to its live
 * data.
 */
package app.list

import app.privacy.advisor.AppPackageInfo

class AppItemAddedHandler(
    private val viewModel: AppListViewModel
) : Function1<AppPackageInfo, Unit> {
    override fun invoke(it: AppPackageInfo) {
        viewModel.selectedApps.add(it)
        viewModel.appListLiveData.postValue(viewModel.selectedApps)
    }
}
