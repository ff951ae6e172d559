package com.peltara.briletro.messages.safe_browsing;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The safe-browsing usage report (channel SafeBrowsingUsage): whether safe browsing is on, the PCP
 * operating mode, and the URL counts the device has checked and found bad. The field names and
 * tags are chosen; the tree names only the channel.
 */
public final class SafeBrowsingUsage extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.BOOL)
    public final Boolean enabled;
    @ProtoField(tag = 2, type = Message.Datatype.ENUM)
    public final PCPOperatingMode pcp_operating_mode;
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long total_urls;
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long total_bad_urls;

    public SafeBrowsingUsage(Boolean enabled, PCPOperatingMode pcpOperatingMode, Long totalUrls, Long totalBadUrls) {
        this.enabled = enabled;
        this.pcp_operating_mode = pcpOperatingMode;
        this.total_urls = totalUrls;
        this.total_bad_urls = totalBadUrls;
    }
}
