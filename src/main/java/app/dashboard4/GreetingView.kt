package app.dashboard4

/**
 * The view that shows the dashboard's greeting line (the navigation bar); its presenter sets the
 * greeting from the account and the alert count.
 */
interface GreetingView {
    fun setGreeting(greeting: String)
}
