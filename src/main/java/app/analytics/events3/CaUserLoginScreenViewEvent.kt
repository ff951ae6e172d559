package app.analytics.events3

/**
 * The phone number screens' view event: the account state that it reports and the log that it
 * is sent to (the same pair as the splash screen's BreachServicesInteractor).
 */
class CaUserLoginScreenViewEvent(
    val statusProvider: BreachServicesInteractor.StateProvider,
    val analyticsClient: BreachServicesInteractor.ScreenEventLog,
)
