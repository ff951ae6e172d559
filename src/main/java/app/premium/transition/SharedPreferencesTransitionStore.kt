/*
 * Stores provisioning-transition values for ProtectionController in SharedPreferences, one key per
 * value. Each getter reads its key with a fixed default, and each setter writes that same key. The
 * transition state and the desired premium state are written together by setStatus and removed
 * together by refresh.
 */
package app.premium.transition

import android.content.SharedPreferences
import account2.AccountSettings
import app.animation.putBooleanPreference
import app.animation.StringHelpers
import premium.provisioning.TransitionState

class SharedPreferencesTransitionStore(val sharedPreferences: SharedPreferences) : ProtectionController {
    /**
     * Returns -1 when the key has never been written.
     */
    override fun getCount(): Int = this.sharedPreferences.getInt("is_provisioning_upgrade_flow", -1)

    override fun isConnected(): Boolean = this.sharedPreferences.getBoolean("advanced_provisioning_failed_flag", false)

    override fun isReady(): Boolean = this.sharedPreferences.getBoolean("app_store_initiated_advanced_flow", false)

    /**
     * A missing key falls back to NONE's persistent name before being passed to fromString.
     */
    override fun getTransitionState(): TransitionState? = TransitionState.fromString(this.sharedPreferences.getString("transition_state", TransitionState.NONE.persistentName))

    override fun getDescription(): String? = this.sharedPreferences.getString("desired_premium_state", null)

    override fun reset() {
        // Writes FAILED instead of removing the key, and leaves "desired_premium_state" as it was.
        this.sharedPreferences.edit().putString("transition_state", TransitionState.FAILED.persistentName).apply()
    }

    /**
     * setActive writes the key isConnected reads, setLevel the key getCount reads, and setVisible
     * the key isReady reads.
     */
    override fun setActive(value: Boolean) {
        this.sharedPreferences.putBooleanPreference("advanced_provisioning_failed_flag", value)
    }

    override fun setLevel(value: Int) {
        StringHelpers.putPreferenceInt(this.sharedPreferences, "is_provisioning_upgrade_flow", value)
    }

    override fun setVisible(value: Boolean) {
        this.sharedPreferences.putBooleanPreference("app_store_initiated_advanced_flow", value)
    }

    override fun setStatus(transitionState: TransitionState, desiredPremiumState: AccountSettings.AccountType) {
        // Both keys go through one editor and one apply, so they are stored together.
        val edit: SharedPreferences.Editor = this.sharedPreferences.edit()
        edit.putString("transition_state", transitionState.persistentName)
        edit.putString("desired_premium_state", desiredPremiumState.toString()).apply()
    }

    /**
     * After this, the transition state reads as NONE and the description as null.
     */
    override fun refresh() {
        // Both removals share one editor and are written by a single apply call.
        val edit: SharedPreferences.Editor = this.sharedPreferences.edit()
        edit.remove("transition_state")
        edit.remove("desired_premium_state").apply()
    }
}
