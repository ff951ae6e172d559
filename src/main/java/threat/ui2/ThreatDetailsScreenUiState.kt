package threat.ui2

import android.graphics.drawable.Drawable
import app.threats.IxveTecInfo

/**
 * Every field has a default, so the no-argument instance is a blank state with ixveTecInfo
 * null.
 */
data class ThreatDetailsScreenUiState(
    val icon: Drawable? = null,
    val ixveTecInfo: IxveTecInfo? = null,
    val appName: String = "",
    val appVersion: String = "",
    val threatDescriptionTitle: String = "",
    val threatTitle: String = "",
    val threatDescription: String = "",
    val threatDetectedTime: String = "",
    val isApp: Boolean = false,
    val fixNowButtonText: String = ""
)
