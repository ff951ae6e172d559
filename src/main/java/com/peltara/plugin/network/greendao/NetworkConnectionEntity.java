/*
 * Plain holder for one connection row; NetworkConnectionEntityDao reads and writes it and stores
 * both dates as milliseconds.
 */
package com.peltara.plugin.network.greendao;

import java.util.Date;

/**
 * One connection to a stored network: when it was made and, once left, when it was left.
 */
public class NetworkConnectionEntity {

    /**
     * Null until the row is inserted, when the DAO sets it to the new row id.
     */
    private Long id;
    /**
     * Id of the NetworkEntity row this connection belongs to; a network's connection list is
     * queried by this value.
     */
    private Long network_id;
    private Date connectedDate;
    /**
     * A null value here, as in any other nullable field, is stored as SQL NULL.
     */
    private Date disconnectedDate;

    public NetworkConnectionEntity() {
    }

    public NetworkConnectionEntity(Long id, Long network_id, Date connectedDate, Date disconnectedDate) {
        this.id = id;
        this.network_id = network_id;
        this.connectedDate = connectedDate;
        this.disconnectedDate = disconnectedDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getNetwork_id() {
        return network_id;
    }

    public void setNetwork_id(Long network_id) {
        this.network_id = network_id;
    }

    public Date getConnectedDate() {
        return connectedDate;
    }

    public void setConnectedDate(Date connectedDate) {
        this.connectedDate = connectedDate;
    }

    public Date getDisconnectedDate() {
        return disconnectedDate;
    }

    public void setDisconnectedDate(Date disconnectedDate) {
        this.disconnectedDate = disconnectedDate;
    }
}
