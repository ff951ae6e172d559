/*
 * Builds one DAO per table for a single session, each from a clone of the master's configuration
 * with its identity scope set to the requested type. Each DAO is registered under its entity
 * class. The getters return these same DAO instances for the whole life of the session. Entities
 * that the network DAO attaches keep this session so they can later load their connections.
 */
package com.peltara.plugin.network.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The network store's session: its networks, connections and trusts.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig networkEntityDaoConfig;
    private final DaoConfig networkConnectionEntityDaoConfig;
    private final DaoConfig trustEntityDaoConfig;

    private final NetworkEntityDao networkEntityDao;
    private final NetworkConnectionEntityDao networkConnectionEntityDao;
    private final TrustEntityDao trustEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so that each session gets its own identity cache; using the master's
        // configuration directly would share cached entities across sessions. A DAO class the
        // master did not register gives null here, which throws a NullPointerException.
        networkEntityDaoConfig = daoConfigMap.get(NetworkEntityDao.class).clone();
        networkEntityDaoConfig.initIdentityScope(type);
        networkConnectionEntityDaoConfig = daoConfigMap.get(NetworkConnectionEntityDao.class).clone();
        networkConnectionEntityDaoConfig.initIdentityScope(type);
        trustEntityDaoConfig = daoConfigMap.get(TrustEntityDao.class).clone();
        trustEntityDaoConfig.initIdentityScope(type);

        networkEntityDao = new NetworkEntityDao(networkEntityDaoConfig, this);
        networkConnectionEntityDao = new NetworkConnectionEntityDao(networkConnectionEntityDaoConfig, this);
        trustEntityDao = new TrustEntityDao(trustEntityDaoConfig, this);

        // Registration lets the session's generic insert, load and delete calls find the right DAO
        // from the entity's class.
        registerDao(NetworkEntity.class, networkEntityDao);
        registerDao(NetworkConnectionEntity.class, networkConnectionEntityDao);
        registerDao(TrustEntity.class, trustEntityDao);
    }

    public NetworkEntityDao getNetworkEntityDao() {
        return networkEntityDao;
    }

    public NetworkConnectionEntityDao getNetworkConnectionEntityDao() {
        return networkConnectionEntityDao;
    }

    public TrustEntityDao getTrustEntityDao() {
        return trustEntityDao;
    }
}
