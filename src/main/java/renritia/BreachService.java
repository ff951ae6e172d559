package renritia;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType;

import java.util.EnumSet;
import java.util.List;

import listener.ArchiveBreachListener;
import listener.BreachDetailListener;
import listener.BreachStatisticsListener;
import listener.GetBreachesListener;

/**
 * Breach alerts service providing APIs for consumers to fetch, archive and cache breach alerts.
 */
public interface BreachService {

    /**
     * Gets breach summary for a given set of user info types
     *
     * @param userInfoTypes set of userInfoTypes for which breaches need to be returned
     * @param breachListener listener for success or failure call back
     */
    void getBreachSummary(EnumSet<SdkDVSecurityUserInfoType> userInfoTypes, GetBreachesListener breachListener);

    /**
     * Gets breach alert statistics
     *
     * @param cacheKey identifier for breach cache value for which statistics is needed for
     * @param level breach statistic search level for which stats are fetched for
     * @param listener listener for success or failure call back
     */
    void getBreachAlertStatistics(String cacheKey, long level, BreachStatisticsListener listener);

    /**
     * Gets Breach detail for a specific breach id
     *
     * @param guid breach guid for which we need to get the breach details to
     * @param listener listener for success or failure call back
     */
    void getBreachDetail(String guid, BreachDetailListener listener);

    /**
     * Gets a fresh Breach detail for a specific breach id, not taken from the breach alert cache
     *
     * @param guid breach guid for which we need to get the breach details to
     * @param listener listener for success or failure call back
     */
    void getFreshBreachDetail(String guid, BreachDetailListener listener);

    /**
     * Warms up the breach alert cache
     */
    void warmUpBreachAlertCache();

    /**
     * Archives the given breach ids
     *
     * @param guidList list of breach id to archive
     * @param listener listener for success or failure call back
     */
    void archiveBreach(List<String> guidList, ArchiveBreachListener listener);

    /**
     * Wipes the breach alert cache
     */
    void wipeBreachCache();
}
