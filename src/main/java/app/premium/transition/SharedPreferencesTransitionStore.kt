package app.premium.transition

import android.content.SharedPreferences
import app.animation.IdentityTextTransformation
import app.animation.StringHelpers
import premium.provisioning.TransitionState
import premium.state.PremiumStates

/**
 * Keeps the provisioning transition fields in shared preferences. Each property reads one key and
 * falls back to a default when the key is absent.
 */
class SharedPreferencesTransitionStore(val sharedPreferences: SharedPreferences) : ProtectionController {
    /**
     * Reads -1 until a value is written, so an unset count is distinct from zero.
     */
    override val count: Int
        get() = this.sharedPreferences.getInt("is_provisioning_upgrade_flow", -1)
    override val isActive: Boolean
        get() = this.sharedPreferences.getBoolean("advanced_provisioning_failed_flag", false)
    override val isVisible: Boolean
        get() = this.sharedPreferences.getBoolean("app_store_initiated_advanced_flow", false)
    override val level: TransitionState
        get() = TransitionState.fromString(this.sharedPreferences.getString("transition_state", TransitionState.NONE.persistentName))
    override val state: String?
        get() = this.sharedPreferences.getString("desired_premium_state", null)
    override fun reset() {
        // Marks the transition FAILED rather than clearing it. The desired premium state key is
        // left as it is.
        this.sharedPreferences.edit().putString("transition_state", TransitionState.FAILED.persistentName).apply()
    }

    override fun setActive(value: Boolean) {
        IdentityTextTransformation.putBooleanPreference(this.sharedPreferences, "advanced_provisioning_failed_flag", value)
    }

    override fun setCount(value: Int) {
        StringHelpers.putPreferenceInt(this.sharedPreferences, "is_provisioning_upgrade_flow", value)
    }

    override fun setVisible(value: Boolean) {
        IdentityTextTransformation.putBooleanPreference(this.sharedPreferences, "app_store_initiated_advanced_flow", value)
    }

    /**
     * Both keys go through one editor and one apply, so they are committed together, and apply
     * writes them asynchronously.
     */
    override fun setStatus(transitionState: TransitionState, desiredPremiumState: PremiumStates.Desired) {
        val edit: SharedPreferences.Editor = this.sharedPreferences.edit()
        edit.putString("transition_state", transitionState.persistentName)
        edit.putString("desired_premium_state", desiredPremiumState.toString()).apply()
    }

    /**
     * After this, level reads as NONE and state reads as null.
     */
    override fun refresh() {
        val edit: SharedPreferences.Editor = this.sharedPreferences.edit()
        edit.remove("transition_state")
        edit.remove("desired_premium_state").apply()
    }
}
