/*
 * Writes the onboarding's step and completion flags as booleans into the given preferences, each
 * with an asynchronous apply(). Only completion is also mirrored into a state flow, which
 * getStatusFlow exposes. That flow starts from the stored value, so it stays current only while
 * completion is changed through setCompleted.
 */
package app.welviro

import android.content.SharedPreferences
import flows.StatusStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The spam text onboarding's flags, kept in the spam text preferences: its steps, its completion
 * and the one-off flags (such as "is_all_set_done_bottom_sheet_shown") that hasPermission reads.
 */
class SpamTextOnboardingPreferences(private val preferences: SharedPreferences) : OnboardingPreferences {
  private val completed = MutableStateFlow(isCompleted())

  override fun setStepOne(value: Boolean) = put("onboarding_step_one", value)

  override fun setStepTwo(value: Boolean) = put("onboarding_step_two", value)

  override fun setStepThree(value: Boolean) = put("onboarding_step_three", value)

  override fun setStepFour(value: Boolean) = put("onboarding_step_four", value)

  override fun setCompleted(value: Boolean) {
    put("onboarding_completed", value)
    completed.value = value
  }

  /**
   * Only steps one and two are written here: first goes to step one and second to step two.
   */
  override fun setFlags(first: Boolean, second: Boolean) {
    setStepOne(first)
    setStepTwo(second)
  }

  override fun hasPermission(permission: String): Boolean = preferences.getBoolean(permission, false)

  override fun isCompleted(): Boolean = preferences.getBoolean("onboarding_completed", false)

  override fun getStatusFlow(): StatusStream = object : StatusStream, StateFlow<Boolean> by completed {}

  private fun put(key: String, value: Boolean) {
    preferences.edit().putBoolean(key, value).apply()
  }
}
