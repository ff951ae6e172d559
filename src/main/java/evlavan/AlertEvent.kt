/*
 * Models the events raised from the alert screens, each tied to one monitored platform and one
 * threat category. Every subtype is a data class that redeclares service and threatCategory and
 * passes them to the sealed base. Handlers can therefore read both fields from any AlertEvent and
 * use an exhaustive when over the subtypes. Some subtypes also carry the tapped element's text,
 * the UI element type or the flow step.
 */
package evlavan

import app.account.FlowStep
import app.account.UiElementType
import app.calbetra.SocialPlatform

/**
 * The base parameters are open so that each data class can redeclare them as its own constructor
 * properties. This puts both values into that subclass's equals, hashCode, toString and copy.
 */
sealed class AlertEvent(
    open val service: SocialPlatform,
    open val threatCategory: ThreatCategory
) {
    data class ThreatsDetailsViewEvent(
        override val service: SocialPlatform,
        override val threatCategory: ThreatCategory
    ) : AlertEvent(service = service, threatCategory = threatCategory)

    data class OpenPostDeeplinkClickEvent(
        override val service: SocialPlatform,
        override val threatCategory: ThreatCategory
    ) : AlertEvent(service = service, threatCategory = threatCategory)

    data class KeepAlertsConfirmationClickEvent(
        override val service: SocialPlatform,
        override val threatCategory: ThreatCategory,
        val elementText: String
    ) : AlertEvent(service = service, threatCategory = threatCategory)

    data class DismissThreatsConfirmationDrawerViewEvent(
        override val service: SocialPlatform,
        override val threatCategory: ThreatCategory,
        val appArea: FlowStep
    ) : AlertEvent(service = service, threatCategory = threatCategory)

    /**
     * This is the only subtype whose elementText may be null.
     */
    data class DismissThreatsConfirmationInteractionClickEvent(
        override val service: SocialPlatform,
        override val threatCategory: ThreatCategory,
        val objectType: UiElementType,
        val elementText: String?
    ) : AlertEvent(service = service, threatCategory = threatCategory)

    data class CloseAlertsConfirmationClickEvent(
        override val service: SocialPlatform,
        override val threatCategory: ThreatCategory
    ) : AlertEvent(service = service, threatCategory = threatCategory)

    data class OpenAccountClickEvent(
        override val service: SocialPlatform,
        override val threatCategory: ThreatCategory,
        val elementText: String
    ) : AlertEvent(service = service, threatCategory = threatCategory)

    data class ResolveAlertsConfirmationClickEvent(
        override val service: SocialPlatform,
        override val threatCategory: ThreatCategory,
        val elementText: String
    ) : AlertEvent(service = service, threatCategory = threatCategory)
}
