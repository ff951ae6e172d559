/*
 * Plain holder for one trust row, stored by TrustEntityDao with the type kept as its constant
 * name.
 */
package com.peltara.plugin.network.greendao;

import network.TrustType;

/**
 * The user's trust in a stored network, and of which kind.
 */
public class TrustEntity {

    /**
     * Null until inserted; the DAO then sets the new row id.
     */
    private Long id;
    /**
     * Id of the trusted NetworkEntity row; the table declares no foreign key, so nothing in SQL
     * enforces this link.
     */
    private Long network_id;
    private TrustType type;

    public TrustEntity() {
    }

    public TrustEntity(Long id, Long network_id, TrustType type) {
        this.id = id;
        this.network_id = network_id;
        this.type = type;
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

    public TrustType getType() {
        return type;
    }

    public void setType(TrustType type) {
        this.type = type;
    }
}
