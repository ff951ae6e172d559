package app.common

/**
 * The host application's settings as the SDK's services receive them; the services take it as a
 * dependency and read nothing from it directly.
 */
interface AppSettings
