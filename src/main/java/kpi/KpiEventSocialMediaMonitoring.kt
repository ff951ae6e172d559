package kpi

import android.content.SharedPreferences
import app.analytics6.Reporter

/**
 * The social media monitoring KPI attributes: each is reported through the attribute reporter
 * and also kept in preferences under the attribute's name.
 */
class KpiEventSocialMediaMonitoring(
    val metrics: Reporter,
    val preferences: SharedPreferences,
)
