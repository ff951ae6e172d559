/*
 * Declares the reads and writes on the BreachGuidDetails table that BreachGuidDaoImpl carries out:
 * bulk insert, update and delete, per-guid lookups, viewed and version updates, and clearing the
 * table.
 */
package app.breach;

import com.peltara.sdkdatavaultsecurity.internal.renritia.db.BreachGuidDetails;

import java.util.ArrayList;

public interface BreachGuidDao {

    void deleteAll(ArrayList breachIdsFromServer);

    int markViewedWithVersion(String breachGuid, long lastEpoch);

    void insertAll(ArrayList breachGuidDetails);

    ArrayList getAll();

    int updateAll(ArrayList breachGuidDetails);

    BreachGuidDetails getBreach(String breachGuid);

    void insert(BreachGuidDetails breachGuidDetails);

    void setBreachVersion(String breachGuid, long lastEpoch);

    void removeAll();

    Boolean isBreachGuidViewed(String breachGuid);

    ArrayList getAllUnViewedBreachGuids();
}
