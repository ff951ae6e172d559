/*
 * An IOException with a fixed message for excessive authentication requests.
 */
package com.quavidex.api.exception

import java.io.IOException

class HiyaExcessiveAuthRequestsException(
    url: String
) : IOException("Excessive auth requests")
