/*
 * Immutable snapshot of the upgrade screen: a progress flag, the feature items, the two plan
 * charges and an optional error. It behaves like a data class, with copy for partial updates and
 * with value-based equals and hashCode that agree on the same five fields.
 */
package upgradeaccount2

import app.items.ItemBase
import app.upgrade2.UpgradeAccountError

public class UpgradeAccountUiState(showProgress: Boolean, items: List<ItemBase>, basicCharge: String, premiumCharge: String, upgradeAccountError: UpgradeAccountError?) {
    val basicCharge: String
    val items: List<ItemBase>
    val premiumCharge: String
    val showProgress: Boolean
    val upgradeAccountError: UpgradeAccountError?
    init {
        this.showProgress = showProgress
        this.items = items
        this.basicCharge = basicCharge
        this.premiumCharge = premiumCharge
        this.upgradeAccountError = upgradeAccountError
    }
    /**
     * Each omitted argument keeps this instance's value, so copy(showProgress = true) changes only
     * the flag.
     */
    public fun copy(showProgress: Boolean = this.showProgress, items: List<ItemBase> = this.items, basicCharge: String = this.basicCharge, premiumCharge: String = this.premiumCharge, upgradeAccountError: UpgradeAccountError? = this.upgradeAccountError): UpgradeAccountUiState {
        return UpgradeAccountUiState(showProgress, items, basicCharge, premiumCharge, upgradeAccountError)
    }
    override fun toString(): String {
        return "UpgradeAccountUiState(showProgress=" + showProgress + ", items=" + items + ", basicCharge=" + basicCharge + ", premiumCharge=" + premiumCharge + ", upgradeAccountError=" + upgradeAccountError + ")"
    }
    override fun hashCode(): Int {
        // Combines the fields with multiplier 31 and lets Int overflow wrap. Example: showProgress
        // true, empty items (hash 1), empty charges and a null error give 31*1+1=32, then
        // 31*32=992, then 31*992=30752, then 31*30752=953312.
        return (31 * (31 * (31 * (31 * (if (showProgress) 1 else 0) + items.hashCode()) + basicCharge.hashCode()) + premiumCharge.hashCode())) + (upgradeAccountError?.hashCode() ?: 0)
    }
    override fun equals(other: Any?): Boolean {
        var result: Boolean
        // The same reference is equal at once; otherwise the other object must be this type and
        // match field by field, stopping at the first difference.
        if (this !== other) {
            if (other is UpgradeAccountUiState) {
                result = if (showProgress != other.showProgress) {
                    false
                } else if (!items.equals(other.items)) {
                    false
                } else if (!basicCharge.equals(other.basicCharge)) {
                    false
                } else if (!premiumCharge.equals(other.premiumCharge)) {
                    false
                } else if (upgradeAccountError != other.upgradeAccountError) {
                    false
                } else {
                    true
                }
            } else {
                result = false
            }
        } else {
            result = true
        }
        return result
    }

}
