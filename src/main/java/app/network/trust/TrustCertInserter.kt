/*
 * Marks the stored networks of the given connection as certificate-trusted, then publishes a
 * trusted safety state. Each network returned by findNetworksFor gets one new trust row, inserted
 * through the DAO session of the owner's store.
 */
package app.network.trust

import com.peltara.plugin.network.greendao.TrustEntity
import network.NetworkInfo2
import network.NetworkSafety
import network.TrustType

class TrustCertInserter(private val owner: WifiNetworkTrustManager) : (NetworkInfo2) -> Unit {
    override fun invoke(networkInfo: NetworkInfo2) {
        val networkConnectionDao = owner.networkConnectionDao
        networkConnectionDao.findNetworksFor(networkInfo).forEach { networkEntity ->
            val entity = TrustEntity()
            entity.network_id = networkEntity.id
            entity.type = TrustType.TRUST_TYPE_CERT

            networkConnectionDao.daoSession.trustEntityDao.insert(entity)
        }

        val k = owner.networkEventPublisher.networkStates
        // The trusted state is published even when no network matched and no row was inserted; it
        // is built from the stream's current value.
        k.onNext(NetworkInfo2.create(k.currentValue(), NetworkSafety.NETWORK_TRUSTED))
    }
}
