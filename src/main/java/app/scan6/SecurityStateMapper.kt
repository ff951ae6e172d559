package app.scan6

import com.peltara.appssecurity.security.AppSecurityResult

class SecurityStateMapper(private val stateProvider: DeviceScanStateProvider) : (AppSecurityResult) -> Any {
    /**
     * Each result is passed to the provider's ixveTecRetriever, and its value is returned as
     * Any.
     */
    override fun invoke(result: AppSecurityResult): Any {
        return stateProvider.ixveTecRetriever.observeEntry(result)
    }
}
