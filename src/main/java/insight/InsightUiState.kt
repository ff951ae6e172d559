/*
 * Immutable screen state for the insight summary, grouping call, breach, threat,
 * identity-monitoring, internet, network and subscription figures.
 */
package insight

import app.breach4.BreachItem
import app.norredor.PendingStateType
import app.threats.IxveTecInfo

/**
 * The defaults give zero counts, empty lists, setup flags true and the network available.
 * isPremium stays null, which is distinct from false, until a value is set. allBreaches is a
 * mutable ArrayList, so copies made with copy() share the same list instance.
 */
data class InsightUiState(
    val callsAnalyzedCount: Int = 0,
    val callsFlaggedCount: Int = 0,
    val callsBlockedCount: Int = 0,

    val breachNewsCount: Int = 0,
    val renriTiaCount: Int = 0,
    val latestEltaBex: List<BreachItem> = emptyList(),

    val appsAndFilesScannedCount: Int = 0,
    val maliciousAppsAndFilesCount: Int = 0,
    val threatList: List<IxveTecInfo> = emptyList(),

    val setupMasterPasswordSetupNeeded: Boolean = true,
    val idOrAccountToMonitorSetupNeeded: Boolean = true,

    val dwmScannedCount: Int = 0,
    val idOrAccountThreadsCount: Int = 0,
    val idOrAccountList: List<BreachDocumentInfoModel> = emptyList(),

    val internetState: InsightInternetState = InsightInternetState(),

    val isCAUser: Boolean = false,

    val isNetworkAvailable: Boolean = true,
    val showNoNetworkDialog: Boolean = false,
    val isPremium: Boolean? = null,

    val isPendingState: Boolean = false,
    val pendingType: PendingStateType = PendingStateType.NONE,
    val premiumPlanCharge: String = "",

    val allBreaches: ArrayList<BreachDocumentInfoModel> = ArrayList()
)
