package com.peltara.plugin.pelvilor.exception

/**
 * An action that the account is not authorized for, such as an upgrade that the carrier refuses.
 */
class UnauthorizedActionException(message: String? = null) : Exception(message)
