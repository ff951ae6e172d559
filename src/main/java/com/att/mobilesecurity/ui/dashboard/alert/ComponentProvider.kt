/*
 * Builds a fresh AlertNotificationComponent on each invoke by fetching its Builder through
 * getSerializerFor, setting messaging, applying defaults and building.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import com.google.firebase.b_2
import app.info.AppComponent
import support.getSerializerFor

object ComponentProvider : () -> AlertNotificationComponent {
    override fun invoke(): AlertNotificationComponent {
        return (AppComponent::class.java.getSerializerFor(
            AlertNotificationComponent.Builder::class.java
        ) as AlertNotificationComponent.Builder)
            .messaging(b_2())
            .withDefaults()
            .build()
    }
}
