/*
 * Decides what to do with a loaded threat. Vulnerabilities open a store page for the package.
 * Threats with app info go to app removal, and all others go to file removal. Both removal paths
 * use the presenter's removeThreat launcher, each with its own callback.
 */
package app.threat

import app.nonetwork.ThreatScreen
import app.threats.IxveTecInfo
import com.att.mobilesecurity.ui.my_device.threat_details.ThreatDetailsActivity
import scan.incident.FileTarget
import scan.incident.PackageTarget

internal class ThreatDetailsLoadCallback(
    private val presenter: ThreatDetailsPresenterImpl,
    private val activity: ThreatDetailsActivity
) : Function1<IxveTecInfo, Unit> {
    override fun invoke(threatInfo: IxveTecInfo) {
        val pinfo = threatInfo.appInfo
        val isApp = pinfo != null
        // The search text becomes the package name when app info exists, and an empty string
        // otherwise.
        presenter.searchText = if (isApp) pinfo?.packageInfo?.packageName else ""

        // The category comes only from the first assessment. With no assessment or threat type,
        // the name is empty and the threat falls through to the removal branches.
        val categoryName = threatInfo.threat.assessments.firstOrNull()?.threatType?.baseName ?: ""
        if (categoryName == ThreatCategory.VULNERABILITY_DETECTED.categoryName) {
            // Without app info this still navigates, passing an empty package name.
            presenter.myDeviceNavigator.navigate(ThreatScreen.GooglePlayPage(pinfo?.packageInfo?.packageName ?: ""), false)
        } else if (isApp) {
            val target = PackageTarget(pinfo)
            presenter.removeThreat.launch(activity, threatInfo.apkFile, target, UninstallAppCallback(presenter, isApp, activity))
        } else {
            // Threats without an installed app are handled as files identified by path, name and hash
            val target = FileTarget(threatInfo.threat.path, threatInfo.name, threatInfo.threat.fileHash.toByteArray(Charsets.UTF_8))
            presenter.removeThreat.launch(activity, null, target, RemoveFileCallback(presenter, isApp, activity))
        }
    }
}
