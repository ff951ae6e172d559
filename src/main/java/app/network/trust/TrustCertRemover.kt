/*
 * Removes certificate trust for a connection: it finds the stored networks that match it, deletes
 * their certificate trust rows, then publishes an unsafe safety state. Unlike the inserter, it
 * selects networks through explicit criteria rather than findNetworksFor, and all store access
 * goes through the owner's networkConnectionDao.
 */
package app.network.trust

import com.peltara.plugin.network.greendao.NetworkEntity
import com.peltara.plugin.network.greendao.NetworkEntityDao
import com.peltara.plugin.network.greendao.TrustEntity
import network.NetworkInfo2
import network.NetworkSafety
import network.NetworkStore
import network.TrustType
import query.NetworkQueryCriteria

class TrustCertRemover(private val owner: WifiNetworkTrustManager) : (NetworkInfo2) -> Unit {
    override fun invoke(networkInfo: NetworkInfo2) {
        val networkConnectionDao: NetworkStore = owner.networkConnectionDao
        // The stored networks are selected by the info's name, guid and type, with one criterion
        // for each field.
        val conditions = ArrayList<NetworkQueryCriteria>()
        conditions.add(
            NetworkQueryCriteria.NetworkQueryCondition(
                NetworkEntityDao.Properties.NetworkName, networkInfo.name
            )
        )
        conditions.add(
            NetworkQueryCriteria.NetworkQueryCondition(
                NetworkEntityDao.Properties.NetworkGuid, networkInfo.guid
            )
        )
        conditions.add(
            NetworkQueryCriteria.NetworkQueryCondition(
                NetworkEntityDao.Properties.NetworkType, networkInfo.networkType
            )
        )
        val srcNetworks: List<NetworkEntity> = networkConnectionDao.queryNetworks(conditions)
        val networkIds = ArrayList<Long?>()
        srcNetworks.forEach { networkEntity ->
            networkIds.add(networkEntity.id)
        }
        val trustEntityDao = networkConnectionDao.daoSession.trustEntityDao
        // The trust rows for all matched ids are fetched in one call, and only the certificate
        // rows are deleted. A network with one certificate row and one row of another type
        // therefore keeps the second row.
        val entities: List<TrustEntity> = networkConnectionDao.findTrustsByNetworkIds(networkIds)
        entities.forEach { entity ->
            if (entity.type == TrustType.TRUST_TYPE_CERT) {
                trustEntityDao.delete(entity)
            }
        }

        val k = owner.networkEventPublisher.networkStates
        val currentValue = k.currentValue()
        // The unsafe state is published even when nothing was deleted, and it is derived from the
        // current value of the stream.
        k.onNext(NetworkInfo2.create(currentValue, NetworkSafety.NETWORK_UNSAFE))
    }
}
