/*
 * Implements VpnStatusReporter so that the status message is always the build's application id,
 * while clearStatus and refreshStatus do nothing.
 */
package app.di.factory

import app.config2.BuildInfo2
import vpn.VpnStatusReporter

class AppIdProvider(val buildConfig: BuildInfo2) : VpnStatusReporter {

    override fun clearStatus() {
    }

    override fun getStatusMessage(): String {
        return buildConfig.applicationId
    }

    override fun refreshStatus() {
    }
}
