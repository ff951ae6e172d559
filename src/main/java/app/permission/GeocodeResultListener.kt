/*
 * Stores a Geocoder result in a shared Ref holder that its creator reads after the callback runs.
 */
package app.permission

import android.location.Address
import android.location.Geocoder
import kotlin.jvm.internal.Ref

class GeocodeResultListener(private val addresses: Ref.ObjectRef<List<Address>>) : Geocoder.GeocodeListener {

    override fun onGeocode(addressList: MutableList<Address>) {
        addresses.element = addressList
    }
}
