package insight

import com.peltara.plugin.network.greendao.NetworkEntity

/**
 * Orders networks by their latest connection date, newest first.
 */
class NetworkEntityDateComparator<T> : Comparator<NetworkEntity> {
	override fun compare(entity1: NetworkEntity, entity2: NetworkEntity): Int {
		// The arguments are swapped to sort newest first. maxBy throws if an entity has no
		// connections.
		return compareValues(
			entity2.getNetworkConnectionEntityList().maxBy { it.connectedDate }.connectedDate,
			entity1.getNetworkConnectionEntityList().maxBy { it.connectedDate }.connectedDate
		)
	}
}
