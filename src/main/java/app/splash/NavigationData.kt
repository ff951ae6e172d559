/*
 * Holds the forced-update flag and the optional deep link intent together.
 */
package app.splash

import android.content.Intent

data class NavigationData(val isUpdateRequired: Boolean, val deepLinkIntent: Intent?)
