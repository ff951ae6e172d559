package app.permissions

/**
 * The user name and password pair that the SDK's configuration gives for the Mivonix service.
 */
data class SimpleCredentials(val username: String, val password: String)
