package app.cashier

import app.device2.ConnectivityHelper
import com.peltara.restclient.RestClientProvider

/** Holds the [RestClientProvider] it was created with. */
class RestClientHolder constructor(
    @JvmField val restClientProvider: RestClientProvider,
    networkChecker: ConnectivityHelper,
)
