package app.account4

/**
 * Per-category monitoring quota.
 */
data class MonitoringQuota(
    val email: QuareTorUiState?,
    val phoneNumber: QuareTorUiState?,
    val creditCard: QuareTorUiState?,
    val ssn: QuareTorUiState?,
    val passport: QuareTorUiState?,
    val bankAccount: QuareTorUiState?,
    val driverLicense: QuareTorUiState?,
    val username: QuareTorUiState?,
    val medicalInsurance: QuareTorUiState?
)
