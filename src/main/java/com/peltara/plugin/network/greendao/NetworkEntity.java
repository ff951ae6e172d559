package com.peltara.plugin.network.greendao;

import java.util.List;

import network.NetworkSafety;
import network.NetworkType2;

/**
 * A network that a probing report was made on, as the network store keeps it: its name, safety,
 * type, identifier, certificate hashes and anomalies, with its connections.
 */
public class NetworkEntity {

    private Long id;
    private String networkName;
    private NetworkSafety networkSafety;
    private NetworkType2 networkType;
    private String networkGuid;
    private String certificateHashes;
    private int anomalies;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    private List<NetworkConnectionEntity> networkConnectionEntityList;

    public NetworkEntity() {
    }

    public NetworkEntity(Long id, String networkName, NetworkSafety networkSafety, NetworkType2 networkType,
                         String networkGuid, String certificateHashes, int anomalies) {
        this.id = id;
        this.networkName = networkName;
        this.networkSafety = networkSafety;
        this.networkType = networkType;
        this.networkGuid = networkGuid;
        this.certificateHashes = certificateHashes;
        this.anomalies = anomalies;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public NetworkSafety getNetworkSafety() {
        return networkSafety;
    }

    public void setNetworkSafety(NetworkSafety networkSafety) {
        this.networkSafety = networkSafety;
    }

    public NetworkType2 getNetworkType() {
        return networkType;
    }

    public void setNetworkType(NetworkType2 networkType) {
        this.networkType = networkType;
    }

    public String getNetworkGuid() {
        return networkGuid;
    }

    public void setNetworkGuid(String networkGuid) {
        this.networkGuid = networkGuid;
    }

    public String getCertificateHashes() {
        return certificateHashes;
    }

    public void setCertificateHashes(String certificateHashes) {
        this.certificateHashes = certificateHashes;
    }

    public int getAnomalies() {
        return anomalies;
    }

    public void setAnomalies(int anomalies) {
        this.anomalies = anomalies;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<NetworkConnectionEntity> getNetworkConnectionEntityList() {
        if (networkConnectionEntityList == null) {
            if (daoSession == null) {
                throw new IllegalStateException("Entity is detached from DAO context");
            }
            List<NetworkConnectionEntity> list = daoSession.getNetworkConnectionEntityDao()
                    ._queryNetworkEntity_NetworkConnectionEntityList(id);
            synchronized (this) {
                if (networkConnectionEntityList == null) {
                    networkConnectionEntityList = list;
                }
            }
        }
        return networkConnectionEntityList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetNetworkConnectionEntityList() {
        networkConnectionEntityList = null;
    }
}
