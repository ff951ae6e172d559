/*
 * Defines a closed set of five alert categories, each a singleton object that carries a lowercase
 * label and maps to its own title string resource.
 */
package evlavan

import com.att.mobilesecurity.R

sealed class ThreatCategory(val label: String) {
    data object MaliciousCategory : ThreatCategory("malicious links and files")
    data object PhysicalCategory : ThreatCategory("physical and travel security")
    data object ScamsCategory : ThreatCategory("fraud scams and piracy")
    data object AccountBehavior : ThreatCategory("account behavior")
    data object InappropriateBehavior : ThreatCategory("inappropriate use")

    /**
     * Recomputed on every access. The when needs no else branch because the sealed class has
     * exactly these five objects, so a new category will not compile until it is mapped here.
     */
    val titleResId: Int
        get() = when (this) {
            AccountBehavior -> R.string.social_media_monitoring_alert_category_unusual_behavior_title
            InappropriateBehavior -> R.string.social_media_monitoring_alert_category_offensive_post_title
            MaliciousCategory -> R.string.social_media_monitoring_alert_category_malicious_link_title
            PhysicalCategory -> R.string.social_media_monitoring_alert_category_physical_title
            ScamsCategory -> R.string.social_media_monitoring_alert_category_scams_title
        }
}
