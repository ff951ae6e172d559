package com.peltara.appssecurity.security;

/**
 * A row of the legacy threat store (threatstore.db): the scanned resource, whether the user
 * ignored it, and the ids of the assessments it was found with. The security store migrates these
 * rows into its own tables when it is first created.
 */
public final class ThreatRecord {
    public final String uri;
    public final boolean ignored;
    public final long[] threatIds;

    public ThreatRecord(String uri, boolean ignored, long[] threatIds) {
        this.uri = uri;
        this.ignored = ignored;
        this.threatIds = threatIds;
    }
}
