/*
 * Shows the no-network content on a transparent Material 3 Surface, whose action opens the app
 * settings for the given activity.
 */
package com.att.mobilesecurity.ui.categorydashboard

import androidx.compose.foundation.layout.v0_2
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import nonetwork.NoNetworkContent
import util.openAppSettings

@Composable
fun DashboardSurface(activity: CategoryDashboardActivity) {
    // apply makes the combined modifier the receiver, so Surface gets it as this.
    Modifier
        .then(v0_2.c)
        .apply {
            Surface(
                modifier = this,
                color = Color.Transparent,
                content = {
                    NoNetworkContent(
                        {
                            // Runs only when the no-network content invokes its callback.
                            openAppSettings(activity)
                        }
                    )
                }
            )
        }
}
