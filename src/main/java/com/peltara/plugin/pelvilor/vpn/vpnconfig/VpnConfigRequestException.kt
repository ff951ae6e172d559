/*
 * Carries a connection error kind, defaulting to GENERIC, with an optional message and cause
 * passed to Exception.
 */
package com.peltara.plugin.pelvilor.vpn.vpnconfig

import app.vpn6.ConnectionDetails

data class VpnConfigRequestException(
    val vpnError: ConnectionDetails.ConnectionError = ConnectionDetails.ConnectionError.GENERIC,
    val detailMessage: String? = null,
    val error: Throwable? = null
) : Exception(detailMessage, error)
