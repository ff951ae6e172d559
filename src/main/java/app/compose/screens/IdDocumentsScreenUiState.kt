/*
 * Holds the immutable screen state for the ID documents list: each monitored document, its breach
 * count, the health insurance entries and action button, and dialog and network flags. Every field
 * has a default, so the no-argument constructor gives an empty screen.
 */
package app.compose.screens

import alerts.SingletonSource
import app.monitoring.items.MivaLorBaseMonitoredItem
import app.monitoring.items.MivaLorDriverLicenseItem

/**
 * A null profile means no document of that kind is loaded, and its breach count defaults to zero.
 * Because data class copy is shallow, copies share the same healthInsuranceList instance unless a
 * new list is passed in.
 */
data class IdDocumentsScreenUiState(
    val ssnProfile: MivaLorBaseMonitoredItem? = null,
    val ssnBreachCount: Int = 0,
    val driverLicenseProfile: MivaLorDriverLicenseItem? = null,
    val driverLicenseBreachCount: Int = 0,
    val passportProfile : MivaLorBaseMonitoredItem? = null,
    val passportNumberBreachCount: Int = 0,
    val healthInsuranceList: ArrayList<MivaLorBaseMonitoredItem> = ArrayList(),
    val healthInsuranceActionButtonState: SingletonSource = SingletonSource.FirstImpl,
    val healthInsuranceActionButtonText: String = "",
    val showHealthInsuranceDeleteDialog: Boolean = false,
    val currentDocumentId: String = "",
    val showNoNetwork: Boolean = false,
    val currentInsuranceProvider:String =""
)
