/*
 * Reports true only for details in the CONNECTED state; null details give false.
 */
package app.injection

import app.vpn6.ConnectionDetails

object ConnectedFilter : Function1<ConnectionDetails?, Boolean> {
    override fun invoke(details: ConnectionDetails?): Boolean = details?.getState() == ConnectionDetails.ConnectionState.CONNECTED
}
