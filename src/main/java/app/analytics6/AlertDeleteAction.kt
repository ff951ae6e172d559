package app.analytics6

/**
 * The user attribute helper: reports the account's attributes (its status, the dates it changed
 * or stopped) to analytics, as [Reporter] does.
 */
interface AlertDeleteAction : Reporter
